/*
 * Copies the activity's mClueId to and from a Bundle under the key mClueId through an
 * InjectionHelper; the bundler map stays empty because only a plain String is stored.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `ReservationClueDetailsActivity$$StateSaver`<T : ReservationClueDetailsActivity> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.reservation.ReservationClueDetailsActivity\$\$StateSaver", BUNDLERS)
    }

    /**
     * mClueId must already be set, since reading an unset lateinit throws.
     */
    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mClueId", target.mClueId)
    }

    override fun restore(target: T, state: Bundle) {
        target.mClueId = HELPER.getString(state, "mClueId")
    }
}
