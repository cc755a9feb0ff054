/*
 * Copies ApplyShowCarActivity's three @State strings into an instance-state Bundle and back again,
 * under fixed keys shared by save and restore. Renaming a key on only one side would leave the
 * restored field unset.
 */
package com.gartatra.dealer.ui.workspace.showcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * A State serialization helper for
 * {@link ApplyShowCarActivity}.
 */
class `ApplyShowCarActivity$$StateSaver`<T : ApplyShowCarActivity> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The helper is built with the class name and an empty bundler map, because only plain
         * strings are stored.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.showcar.ApplyShowCarActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, outState: Bundle): Unit {
        HELPER.putString(outState, "BrandId", target.brandId)
        HELPER.putString(outState, "CarStyleId", target.carStyleId)
        HELPER.putString(outState, "CarColor", target.carColor)
    }

    /**
     * Restore assigns each field directly from the Bundle, replacing any value the activity set
     * before this call.
     */
    override fun restore(target: T, savedInstanceState: Bundle): Unit {
        target.brandId = HELPER.getString(savedInstanceState, "BrandId")
        target.carStyleId = HELPER.getString(savedInstanceState, "CarStyleId")
        target.carColor = HELPER.getString(savedInstanceState, "CarColor")
    }
}
