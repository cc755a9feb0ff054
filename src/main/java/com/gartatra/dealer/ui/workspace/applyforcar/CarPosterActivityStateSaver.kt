/*
 * Saves and restores CarPosterActivity's mPosterInfo as a Parcelable under the key "MPosterInfo",
 * so the poster info survives activity recreation.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.CarPosterInfo

class `CarPosterActivity$$StateSaver`<T : CarPosterActivity> : Injector.Object<T>() {

    override fun save(obj: T, bundle: Bundle?) {
        HELPER.putParcelable(bundle, "MPosterInfo", obj.mPosterInfo)
    }

    override fun restore(obj: T, bundle: Bundle) {
        obj.mPosterInfo = HELPER.getParcelable(bundle, "MPosterInfo") as CarPosterInfo?
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is keyed by this class's binary name, and the bundler map is left empty
         * because the field needs no custom bundler.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.applyforcar.CarPosterActivity\$\$StateSaver", BUNDLERS)
    }
}
