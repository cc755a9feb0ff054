package com.gartatra.dealer.ui.me.showcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Keeps the page's status filter, which onCreate reads from the arguments only on a fresh start.
 */
class `OrdersFragment$$StateSaver`<T : OrdersFragment> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "MOrderStatus", target.mOrderStatus)
    }

    override fun restore(target: T, state: Bundle) {
        target.mOrderStatus = HELPER.getString(state, "MOrderStatus")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.showcar.OrdersFragment\$\$StateSaver", BUNDLERS)
    }
}
