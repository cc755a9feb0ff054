package com.gartatra.dealer.ui

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Stores whether the update is required and the version offered, so a recreated dialog shows the
 * same offer.
 */
class `AppUpdaterDialog$$StateSaver`<T : AppUpdaterDialog> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "UpdateRequired", target.updateRequired)
        HELPER.putParcelable(state, "UpdateVersionInfo", target.updateVersionInfo)
    }

    override fun restore(target: T, state: Bundle) {
        target.updateRequired = HELPER.getBoolean(state, "UpdateRequired")
        target.updateVersionInfo = HELPER.getParcelable(state, "UpdateVersionInfo")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.AppUpdaterDialog\$\$StateSaver", BUNDLERS)
    }
}
