/*
 * Writes the activity's order id into a Bundle and reads it back under the same key. This lets a
 * recreated result screen keep its id.
 */
package com.gartatra.dealer.ui.workspace.showcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of ApplyShowCarResultActivity (android-state finds it by this name).
 */
class `ApplyShowCarResultActivity$$StateSaver`<T : ApplyShowCarResultActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        // Save and restore must use the same key, "mOrderId".
        HELPER.putString(state, "mOrderId", target.mOrderId)
    }

    override fun restore(target: T, state: Bundle) {
        target.mOrderId = HELPER.getString(state, "mOrderId")
    }

    companion object {
        /**
         * The helper gets this class's binary name and an empty map of custom bundlers, since a
         * plain string needs none.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.showcar.ApplyShowCarResultActivity\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
