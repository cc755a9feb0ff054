/*
 * Writes the CustomerCreditInfoImagesActivity fields into the state Bundle and reads them back on
 * recreation. The fields cover the edit type, the image index, the order and finance numbers, the
 * base credit info, the uploaded image set and the pending image URIs. Each value is stored under
 * its field name, so save and restore must use the same keys.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.net.Uri
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet

/**
 * Keeps the @State fields of CustomerCreditInfoImagesActivity across recreation, e.g. while the camera is open.
 */
class `CustomerCreditInfoImagesActivity$$StateSaver`<T : CustomerCreditInfoImagesActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "mEditType", target.mEditType)
        HELPER.putInt(state, "mImageIndex", target.mImageIndex)
        HELPER.putString(state, "mOrderNo", target.mOrderNo)
        HELPER.putParcelable(state, "mBaseInfo", target.mBaseInfo)
        HELPER.putString(state, "mFinanceNo", target.mFinanceNo)
        HELPER.putParcelable(state, "mCreditInfoData", target.mCreditInfoData)
        HELPER.putParcelableArray(state, "mTempImageUriList", target.mTempImageUriList)
    }

    override fun restore(target: T, state: Bundle) {
        // An absent int reads back as 0.
        target.mEditType = HELPER.getInt(state, "mEditType")
        target.mImageIndex = HELPER.getInt(state, "mImageIndex")
        // Unlike ArchiveInfoImagesActivity, this screen assigns the order number directly, so an
        // absent key sets it to null.
        target.mOrderNo = HELPER.getString(state, "mOrderNo")
        target.mBaseInfo = HELPER.getParcelable<CreditBaseInfo>(state, "mBaseInfo")
        target.mFinanceNo = HELPER.getString(state, "mFinanceNo")
        target.mCreditInfoData = HELPER.getParcelable<UploadCreditInfoImageResultSet>(state, "mCreditInfoData")
        // The Parcelable array is copied into a new Array<Uri?> element by element, because the
        // array as a whole cannot be cast. If the key is absent, the old list stays.
        HELPER.getParcelableArray(state, "mTempImageUriList")?.let { uris -> target.mTempImageUriList = Array(uris.size) { uris[it] as Uri? } }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoImagesActivity\$\$StateSaver", BUNDLERS)
    }
}
