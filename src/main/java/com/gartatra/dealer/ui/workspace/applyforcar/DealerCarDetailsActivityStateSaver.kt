/*
 * Saves and restores DealerCarDetailsActivity's @State field through a Bundle, storing
 * mRecordDetail as a Parcelable under its field name.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `DealerCarDetailsActivity$$StateSaver`<T : DealerCarDetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        // Key must stay equal to the one restore reads.
        HELPER.putParcelable(state, "mRecordDetail", target.mRecordDetail)
    }

    override fun restore(target: T, state: Bundle) {
        target.mRecordDetail = HELPER.getParcelable(state, "mRecordDetail")
    }

    companion object {

        /**
         * Empty, since the saved field needs no custom Bundler.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper(
                "com.gartatra.dealer.ui.workspace.applyforcar.DealerCarDetailsActivity\$\$StateSaver", BUNDLERS)
    }
}
