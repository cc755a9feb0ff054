/*
 * A recreated activity gets back the order number saved in the bundle under the key "mOrderNo".
 * Save and restore both go through one companion helper built with an empty bundler map.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

class `DealerCarPricingOrderActivity$$StateSaver`<T : DealerCarPricingOrderActivity> : Injector.Object<T>() {
  override fun save(target: T, outState: Bundle) {
    HELPER.putString(outState, "mOrderNo", target.mOrderNo)
  }

  override fun restore(target: T, savedState: Bundle?) {
    target.mOrderNo = HELPER.getString(savedState, "mOrderNo")
  }

  private companion object {
    private val BUNDLERS = HashMap<String, Bundler<*>>()
    private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.applyforcar.DealerCarPricingOrderActivity\$\$StateSaver", BUNDLERS)
  }
}
