/*
 * Save writes the plate and the car info into the Bundle, and restore reads both back under the
 * same keys. The car info travels as a Parcelable.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Stores the plate searched for and the car found, so that a recreated screen shows the same car.
 */
class `ReceiptOwnCarInfoActivity$$StateSaver`<T : ReceiptOwnCarInfoActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        // The keys "MCarPlate" and "MReceiptCarInfo" must match those in restore, or the fields
        // come back null.
        HELPER.putString(state, "MCarPlate", target.mCarPlate)
        HELPER.putParcelable(state, "MReceiptCarInfo", target.mReceiptCarInfo)
    }

    override fun restore(target: T, state: Bundle) {
        target.mCarPlate = HELPER.getString(state, "MCarPlate")
        target.mReceiptCarInfo = HELPER.getParcelable(state, "MReceiptCarInfo")
    }

    companion object {

        /**
         * No custom bundlers are registered, because a String and a Parcelable are stored
         * directly.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.signforcar.ReceiptOwnCarInfoActivity\$\$StateSaver", BUNDLERS)
    }
}
