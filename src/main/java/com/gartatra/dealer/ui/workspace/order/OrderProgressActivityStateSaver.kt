/*
 * Writes the order id of OrderProgressActivity into the state Bundle and reads it back on
 * recreation. Save and restore use the same "mOrderId" key.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Keeps the order of OrderProgressActivity across recreation.
 */
class `OrderProgressActivity$$StateSaver`<T : OrderProgressActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mOrderId", target.mOrderId)
    }

    override fun restore(target: T, state: Bundle) {
        // A missing string keeps the field's current value, because the assignment only runs
        // inside let.
        HELPER.getString(state, "mOrderId")?.let { target.mOrderId = it }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.OrderProgressActivity\$\$StateSaver", BUNDLERS)
    }
}
