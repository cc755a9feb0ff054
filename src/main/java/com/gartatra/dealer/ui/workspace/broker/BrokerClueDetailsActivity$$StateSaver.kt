/*
 * Copies the activity's mRecomId into a Bundle under the key "mRecomId" when state is saved, and
 * reads it back on restore; the key written in save must match the key read in restore.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

/**
 * Generated state saver class for BrokerClueDetailsActivity
 */
class `BrokerClueDetailsActivity$$StateSaver`<T : BrokerClueDetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mRecomId", target.mRecomId)
    }

    override fun restore(target: T, state: Bundle) {
        // Assigns whatever the bundle holds, so the lateinit field is set even when no value was
        // saved.
        target.mRecomId = HELPER.getString(state, "mRecomId")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.broker.BrokerClueDetailsActivity\$\$StateSaver", BUNDLERS)
    }

}
