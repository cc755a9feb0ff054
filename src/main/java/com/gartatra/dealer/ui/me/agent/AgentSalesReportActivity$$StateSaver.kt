/*
 * Saves AgentSalesReportActivity's mTimePeriod as a Parcelable under "MTimePeriod" and reads it
 * back under the same key. The restored value is cast to a non-null TimePeriod, so a null from the
 * helper makes restore throw.
 */
package com.gartatra.dealer.ui.me.agent

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.sales.TimePeriod
import java.util.HashMap

/**
 * Keeps the chosen period across recreation.
 */
class `AgentSalesReportActivity$$StateSaver`<T : AgentSalesReportActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "MTimePeriod", target.mTimePeriod)
    }

    override fun restore(target: T, state: Bundle) {
        target.mTimePeriod = HELPER.getParcelable(state, "MTimePeriod") as TimePeriod
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.agent.AgentSalesReportActivity\$\$StateSaver", BUNDLERS)
    }
}
