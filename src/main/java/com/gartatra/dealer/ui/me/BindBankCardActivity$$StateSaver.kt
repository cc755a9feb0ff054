/*
 * Saves BindBankCardActivity's type as an int in a Bundle under "Type" and reads it back through
 * the same key. The InjectionHelper is named after this class and has no custom bundlers
 * registered.
 */
package com.gartatra.dealer.ui.me

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Keeps whether a card is bound or replaced.
 */
class `BindBankCardActivity$$StateSaver`<T : BindBankCardActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "Type", target.type)
    }

    override fun restore(target: T, state: Bundle) {
        target.type = HELPER.getInt(state, "Type")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.BindBankCardActivity\$\$StateSaver", BUNDLERS)
    }
}
