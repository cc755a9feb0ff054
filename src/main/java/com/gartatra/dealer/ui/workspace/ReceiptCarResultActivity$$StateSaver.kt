/*
 * Copies the result activity's mCarType and mOrderNo into the saved-state Bundle and back through
 * android-state's InjectionHelper.
 */
package com.gartatra.dealer.ui.workspace

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Stores which car was signed for and its id, so that a recreated result page still opens it.
 */
class `ReceiptCarResultActivity$$StateSaver`<T : ReceiptCarResultActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "MCarType", target.mCarType)
        HELPER.putString(state, "MOrderNo", target.mOrderNo)
    }

    override fun restore(target: T, state: Bundle) {
        // The keys must match those written in save, or the fields are not restored.
        target.mCarType = HELPER.getInt(state, "MCarType")
        target.mOrderNo = HELPER.getString(state, "MOrderNo")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The bundler map stays empty because both fields are plain Bundle types.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.ReceiptCarResultActivity\$\$StateSaver", BUNDLERS)
    }
}
