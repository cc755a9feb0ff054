package com.gartatra.dealer.ui.workspace.delivery

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Stores the order, the mode, the images picked so far and the slot the camera or album answers
 * for, so that a screen recreated while the camera is open puts the photo in its slot.
 */
class `DeliveryCarInfoActivity$$StateSaver`<T : DeliveryCarInfoActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "OrderNo", target.orderNo)
        HELPER.putString(state, "CarType", target.carType)
        HELPER.putInt(state, "MType", target.mType)
        HELPER.putBoolean(state, "MCarDispatch", target.mCarDispatch)
        HELPER.putParcelableArray(state, "MImageUriList", target.mImageUriList)
        HELPER.putParcelableArray(state, "MTempImageUriList", target.mTempImageUriList)
        HELPER.putInt(state, "MImageIndex", target.mImageIndex)
    }

    override fun restore(target: T, state: Bundle) {
        target.orderNo = HELPER.getString(state, "OrderNo")
        target.carType = HELPER.getString(state, "CarType")
        target.mType = HELPER.getInt(state, "MType")
        target.mCarDispatch = HELPER.getBoolean(state, "MCarDispatch")
        target.mImageUriList = uris(HELPER.getParcelableArray(state, "MImageUriList"))
        target.mTempImageUriList = uris(HELPER.getParcelableArray(state, "MTempImageUriList"))
        target.mImageIndex = HELPER.getInt(state, "MImageIndex")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.delivery.DeliveryCarInfoActivity\$\$StateSaver", BUNDLERS)

        /**
         * A bundle gives an array back as Parcelable[].
         */
        private fun uris(array: Array<Parcelable?>): Array<Uri?> = Array(array.size) { array[it] as Uri? }
    }
}
