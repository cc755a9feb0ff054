/*
 * Writes LoginActivity's mFromSplash flag into the saved-state Bundle under the key MFromSplash
 * and reads it back on restore, so save and restore must use the same key.
 */
package com.gartatra.dealer.ui.login

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `LoginActivity$$StateSaver`<T : LoginActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "MFromSplash", target.mFromSplash)
    }

    override fun restore(target: T, state: Bundle) {
        target.mFromSplash = HELPER.getBoolean(state, "MFromSplash")
    }

    companion object {

        /**
         * This map is empty, so no custom bundlers are registered.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.login.LoginActivity\$\$StateSaver", BUNDLERS)
    }
}
