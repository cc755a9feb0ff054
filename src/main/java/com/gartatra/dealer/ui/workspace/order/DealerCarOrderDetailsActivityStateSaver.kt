/*
 * Writes the order number of DealerCarOrderDetailsActivity into the state Bundle and reads it back
 * when the activity is recreated. The string key "mOrderNo" links save and restore, so both must
 * use the same text. The helper is built from this saver's own class name.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Keeps the order of DealerCarOrderDetailsActivity across recreation.
 */
class `DealerCarOrderDetailsActivity$$StateSaver`<T : DealerCarOrderDetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mOrderNo", target.mOrderNo)
    }

    override fun restore(target: T, state: Bundle) {
        // A missing or null string leaves the field's current value in place, because the
        // assignment only runs inside let.
        HELPER.getString(state, "mOrderNo")?.let { target.mOrderNo = it }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.DealerCarOrderDetailsActivity\$\$StateSaver", BUNDLERS)
    }
}
