/*
 * Writes the clue id of PromotionDetailsActivity into the state Bundle and reads it back on
 * recreation. The bundler map is created inline because nothing else uses it.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of PromotionDetailsActivity (android-state finds it by this name).
 */
class `PromotionDetailsActivity$$StateSaver`<T : PromotionDetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mClueId", target.mClueId)
    }

    override fun restore(target: T, state: Bundle) {
        // Assigned directly, so an absent key sets the field to null.
        target.mClueId = HELPER.getString(state, "mClueId")
    }

    companion object {
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.promotion.PromotionDetailsActivity\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
