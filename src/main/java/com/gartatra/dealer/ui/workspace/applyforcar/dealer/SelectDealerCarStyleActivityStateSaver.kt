/*
 * android-state injector that writes the activity's mBrandId into the saved Bundle under
 * "mBrandId" and reads it back on restore. The key must be identical in save and restore, or the
 * value is lost after recreation.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/** Keeps the series (mBrandId) across recreation, when the extra is not read again. */
class `SelectDealerCarStyleActivity$$StateSaver`<T : SelectDealerCarStyleActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) = HELPER.putString(state, "mBrandId", target.mBrandId)

    override fun restore(target: T, state: Bundle) {
        target.mBrandId = HELPER.getString(state, "mBrandId")
    }

    companion object {
        /**
         * The helper is built with this injector's own class name and an empty bundler map; the
         * single String field goes through putString and getString.
         */
        private val HELPER = InjectionHelper(
                "com.gartatra.dealer.ui.workspace.applyforcar.dealer.SelectDealerCarStyleActivity\$\$StateSaver",
                HashMap<String, Bundler<*>>())
    }
}
