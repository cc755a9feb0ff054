/*
 * android-state injector that writes BrokerClueListFragment's mStatus into the Bundle under
 * "mStatus" and reads it back on restore, so a recreated fragment lists the same clue status.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of BrokerClueListFragment (android-state finds it by this name).
 */
class `BrokerClueListFragment$$StateSaver`<T : BrokerClueListFragment> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mStatus", target.mStatus)
    }

    override fun restore(target: T, state: Bundle) {
        target.mStatus = HELPER.getString(state, "mStatus")
    }

    companion object {
        /**
         * Built with this class's own name and an empty bundler map; the one String field needs
         * only putString and getString.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.broker.BrokerClueListFragment\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
