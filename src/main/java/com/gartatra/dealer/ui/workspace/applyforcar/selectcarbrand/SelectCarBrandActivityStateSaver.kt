/*
 * android-state injector for SelectCarBrandActivity. save writes mNavType and mRelationType as
 * ints and mRelationId as a String into the Bundle, and restore reads the same three keys back
 * into the same fields.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Keeps the flow (navType) and the clue's relation across recreation; the extras are read only
 * on the first creation.
 */
class `SelectCarBrandActivity$$StateSaver`<T : SelectCarBrandActivity> : Injector.Object<T>() {

    /**
     * The keys start with an upper-case M, unlike the field names. If a key is renamed in only one
     * of save or restore, that field comes back without its saved value after recreation.
     */
    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "MNavType", target.mNavType)
        HELPER.putInt(state, "MRelationType", target.mRelationType)
        HELPER.putString(state, "MRelationId", target.mRelationId)
    }

    override fun restore(target: T, state: Bundle) {
        target.mNavType = HELPER.getInt(state, "MNavType")
        target.mRelationType = HELPER.getInt(state, "MRelationType")
        target.mRelationId = HELPER.getString(state, "MRelationId")
    }

    companion object {
        /**
         * The helper gets this class's own name and an empty bundler map; all three fields use the
         * helper's int and String calls.
         */
        private val HELPER = InjectionHelper(
                "com.gartatra.dealer.ui.workspace.applyforcar.selectcarbrand.SelectCarBrandActivity\$\$StateSaver",
                HashMap<String, Bundler<*>>())
    }
}
