/*
 * Writes the income screen's mAgent flag, mTimePeriod and mTotalAmount into the saved-state Bundle
 * under fixed keys. It reads them back on restore through the Evernote Android-State
 * InjectionHelper. Each key in save must match its key in restore.
 */
package com.gartatra.dealer.ui.me.scales

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.sales.TimePeriod
import java.util.HashMap

/**
 * Keeps the extras the screen read on its fresh start.
 */
class `IncomeDetailsActivity$$StateSaver`<T : IncomeDetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "MAgent", target.mAgent)
        // TimePeriod is stored as a Parcelable, so it must stay parcelable for this to work.
        HELPER.putParcelable(state, "MTimePeriod", target.mTimePeriod)
        HELPER.putString(state, "MTotalAmount", target.mTotalAmount)
    }

    override fun restore(target: T, state: Bundle) {
        target.mAgent = HELPER.getBoolean(state, "MAgent")
        // The cast to TimePeriod is non-null, so a null parcelable here fails with an exception
        // instead of leaving the field null.
        target.mTimePeriod = HELPER.getParcelable(state, "MTimePeriod") as TimePeriod
        target.mTotalAmount = HELPER.getString(state, "MTotalAmount")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.scales.IncomeDetailsActivity\$\$StateSaver", BUNDLERS)
    }
}
