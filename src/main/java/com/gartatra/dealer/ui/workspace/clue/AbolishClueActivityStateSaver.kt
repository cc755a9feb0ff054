/*
 * android-state injector for AbolishClueActivity. save writes mClueId and mClueType as Strings
 * under keys named like the fields, and restore reads both back, so a recreated screen still
 * targets the same clue.
 */
package com.gartatra.dealer.ui.workspace.clue

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of AbolishClueActivity (android-state finds it by this name).
 */
class `AbolishClueActivity$$StateSaver`<T : AbolishClueActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mClueId", target.mClueId)
        HELPER.putString(state, "mClueType", target.mClueType)
    }

    override fun restore(target: T, state: Bundle) {
        target.mClueId = HELPER.getString(state, "mClueId")
        target.mClueType = HELPER.getString(state, "mClueType")
    }

    companion object {
        /**
         * Built with this class's own name and an empty bundler map; both fields go through
         * putString and getString.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.clue.AbolishClueActivity\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
