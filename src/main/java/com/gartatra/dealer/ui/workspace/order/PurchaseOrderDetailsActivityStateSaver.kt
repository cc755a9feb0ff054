/*
 * Saves the two @State fields of PurchaseOrderDetailsActivity into a Bundle and restores them,
 * through an InjectionHelper built with this class's name. restore reads the same keys that save
 * writes, so each key string must match between the two methods for the fields to survive
 * recreation.
 */
package com.gartatra.dealer.ui.workspace.order

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `PurchaseOrderDetailsActivity$$StateSaver`<T : PurchaseOrderDetailsActivity> : Injector.Object<T>() {
   override fun save(target: T, state: Bundle) {
      HELPER.putInt(state, "MOrderType", target.mOrderType)
      HELPER.putString(state, "mOrderId", target.mOrderId)
   }

   override fun restore(target: T, state: Bundle) {
      target.mOrderType = HELPER.getInt(state, "MOrderType")
      target.mOrderId = HELPER.getString(state, "mOrderId")
   }

   companion object {
      private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()

      private val HELPER: InjectionHelper = InjectionHelper("com.gartatra.dealer.ui.workspace.order.PurchaseOrderDetailsActivity\$\$StateSaver", BUNDLERS)
   }
}
