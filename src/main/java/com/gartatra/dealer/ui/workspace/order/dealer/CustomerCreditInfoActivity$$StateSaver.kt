/*
 * Writes CustomerCreditInfoActivity's mFinanceNo into a Bundle and reads it back for the
 * android-state library, using the same "mFinanceNo" key in save and restore; changing one key
 * without the other would lose the value when the activity is recreated.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

public class `CustomerCreditInfoActivity$$StateSaver`<T : CustomerCreditInfoActivity> : Injector.Object<T>() {
    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mFinanceNo", target.mFinanceNo)
    }

    override fun restore(target: T, state: Bundle) {
        target.mFinanceNo = HELPER.getString(state, "mFinanceNo")
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoActivity\$\$StateSaver", BUNDLERS)
    }
}
