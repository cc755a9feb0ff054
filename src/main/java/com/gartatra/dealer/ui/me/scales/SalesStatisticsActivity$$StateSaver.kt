/*
 * Saves and restores the activity's mTimePeriod as a Parcelable under the key "mTimePeriod",
 * through the state library's helper, which is keyed by this class's name.
 */
package com.gartatra.dealer.ui.me.scales

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.sales.TimePeriod

class `SalesStatisticsActivity$$StateSaver`<T : SalesStatisticsActivity> : Injector.Object<T>() {
    
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.scales.SalesStatisticsActivity\$\$StateSaver", BUNDLERS)
    }
    
    override fun save(target: T, outState: Bundle) {
        HELPER.putParcelable(outState, "mTimePeriod", target.mTimePeriod)
    }
    
    override fun restore(target: T, savedState: Bundle) {
        // The cast to TimePeriod fails if the bundle holds no such value, so restore relies on a
        // bundle that save wrote.
        target.mTimePeriod = HELPER.getParcelable(savedState, "mTimePeriod") as TimePeriod
    }
}
