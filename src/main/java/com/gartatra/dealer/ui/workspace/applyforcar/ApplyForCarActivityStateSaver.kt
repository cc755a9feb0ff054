/*
 * Saves and restores ApplyForCarActivity's three @State fields in a Bundle through the Evernote
 * StateSaver InjectionHelper, with one fixed key per field.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

class `ApplyForCarActivity$$StateSaver`<T : ApplyForCarActivity> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.applyforcar.ApplyForCarActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, bundle: Bundle) {
        HELPER.putInt(bundle, "MRelationType", target.mRelationType)
        HELPER.putString(bundle, "MStyleId", target.mStyleId)
        HELPER.putString(bundle, "MRelationId", target.mRelationId)
    }

    /**
     * The keys must match those written in save exactly; a renamed key in one method without the
     * other would restore defaults.
     */
    override fun restore(target: T, bundle: Bundle) {
        target.mRelationType = HELPER.getInt(bundle, "MRelationType")
        target.mStyleId = HELPER.getString(bundle, "MStyleId")
        target.mRelationId = HELPER.getString(bundle, "MRelationId")
    }
}
