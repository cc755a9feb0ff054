/*
 * Writes the remark type and clue id of AddRemarkActivity into the state Bundle and reads them
 * back on recreation. Both keys are the field names.
 */
package com.gartatra.dealer.ui.workspace.remark

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of AddRemarkActivity (android-state finds it by this name).
 */
class `AddRemarkActivity$$StateSaver`<T : AddRemarkActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "mRemarkType", target.mRemarkType)
        HELPER.putString(state, "mClueId", target.mClueId)
    }

    override fun restore(target: T, state: Bundle) {
        // An absent int reads back as 0, and an absent clue id is assigned as null.
        target.mRemarkType = HELPER.getInt(state, "mRemarkType")
        target.mClueId = HELPER.getString(state, "mClueId")
    }

    companion object {
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.remark.AddRemarkActivity\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
