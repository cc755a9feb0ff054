/*
 * Writes the four @State fields of SelectCarModelActivity into a Bundle and reads them back
 * through the Android-State library's InjectionHelper. Each field's key must match between save
 * and restore; the brand id key keeps its lowercase m while the other three begin with a capital
 * M.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `SelectCarModelActivity$$StateSaver`<T : SelectCarModelActivity> : Injector.Object<T>() {
    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "MRelationType", target.mRelationType)
        HELPER.putInt(state, "MNavType", target.mNavType)
        HELPER.putString(state, "mBrandId", target.mBrandId)
        HELPER.putString(state, "MRelationId", target.mRelationId)
    }

    override fun restore(target: T, state: Bundle) {
        target.mRelationType = HELPER.getInt(state, "MRelationType")
        target.mNavType = HELPER.getInt(state, "MNavType")
        target.mBrandId = HELPER.getString(state, "mBrandId")
        target.mRelationId = HELPER.getString(state, "MRelationId")
    }

    companion object {

        /**
         * Stays empty because every saved field is a plain Int or String that needs no custom
         * Bundler.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is keyed by this saver's binary class name, with the $ signs escaped in the
         * string.
         */
        private val HELPER = InjectionHelper(
                "com.gartatra.dealer.ui.workspace.applyforcar.selectcarmodel.SelectCarModelActivity\$\$StateSaver",
                BUNDLERS)
    }
}
