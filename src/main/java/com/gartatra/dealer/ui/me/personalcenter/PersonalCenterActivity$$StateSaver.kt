/*
 * Writes PersonalCenterActivity's two image Uri fields into a Bundle on save and reads them back
 * onto the activity on restore, through the Evernote state library's InjectionHelper. Both methods
 * must use matching keys.
 */
package com.gartatra.dealer.ui.me.personalcenter

import android.net.Uri
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `PersonalCenterActivity$$StateSaver`<T : PersonalCenterActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "MTempImageUri", target.mTempImageUri)
        HELPER.putParcelable(state, "MCropImageUri", target.mCropImageUri)
    }

    override fun restore(target: T, state: Bundle) {
        target.mTempImageUri = HELPER.getParcelable(state, "MTempImageUri") as Uri?
        target.mCropImageUri = HELPER.getParcelable(state, "MCropImageUri") as Uri?
    }

    companion object {

        /**
         * Empty, so no custom Bundler is registered and both Uri fields take the plain Parcelable
         * path.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.personalcenter.PersonalCenterActivity\$\$StateSaver", BUNDLERS)
    }

}
