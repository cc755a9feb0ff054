/*
 * Writes the seven @State fields of VerificationQrCodeActivity into a Bundle and reads them back.
 * Each field is stored under a fixed key: its name with a capital first letter. save and restore
 * must use identical key strings, or a restored field loses its value.
 */
package com.gartatra.dealer.ui.workspace.verificationqrcode

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.ShowCarQrCode
import java.util.HashMap

open class `VerificationQrCodeActivity$$StateSaver`<T : VerificationQrCodeActivity> : Injector.Object<T>() {

    override fun save(t: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "MCarDispatch", t.mCarDispatch)
        HELPER.putParcelable(bundle, "MShowCarQrCode", t.mShowCarQrCode)
        HELPER.putInt(bundle, "MQrCodeType", t.mQrCodeType)
        HELPER.putInt(bundle, "MRelationType", t.mRelationType)
        HELPER.putString(bundle, "MStyleId", t.mStyleId)
        HELPER.putString(bundle, "MRelationId", t.mRelationId)
        HELPER.putString(bundle, "MCarColor", t.mCarColor)
    }

    override fun restore(t: T, bundle: Bundle) {
        t.mCarDispatch = HELPER.getBoolean(bundle, "MCarDispatch")
        t.mShowCarQrCode = HELPER.getParcelable<ShowCarQrCode>(bundle, "MShowCarQrCode")
        t.mQrCodeType = HELPER.getInt(bundle, "MQrCodeType")
        t.mRelationType = HELPER.getInt(bundle, "MRelationType")
        t.mStyleId = HELPER.getString(bundle, "MStyleId")
        t.mRelationId = HELPER.getString(bundle, "MRelationId")
        t.mCarColor = HELPER.getString(bundle, "MCarColor")
    }

    companion object {
        /**
         * Empty because every field here is a primitive, a String or a Parcelable, so no custom
         * bundler is needed.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * Bound to the activity's saver class name, which InjectionHelper receives along with the
         * bundler map.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.verificationqrcode.VerificationQrCodeActivity\$\$StateSaver", BUNDLERS)
    }
}
