/*
 * Writes the ArchiveInfoImagesActivity fields into the state Bundle and reads them back on
 * recreation. The fields cover the pending image URIs, the append flag, the archive and base info,
 * the edit type, the image index and the order number. Each value is stored under its field name,
 * so save and restore must use the same keys.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.net.Uri
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo

/**
 * Keeps the @State fields of ArchiveInfoImagesActivity across recreation, e.g. while the camera is open.
 */
class `ArchiveInfoImagesActivity$$StateSaver`<T : ArchiveInfoImagesActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelableArray(state, "mTempImageUriList", target.mTempImageUriList)
        HELPER.putBoolean(state, "mAppend", target.mAppend)
        HELPER.putParcelable(state, "mArchiveInfo", target.mArchiveInfo)
        HELPER.putParcelable(state, "mBaseInfo", target.mBaseInfo)
        HELPER.putInt(state, "mEditType", target.mEditType)
        HELPER.putInt(state, "mImageIndex", target.mImageIndex)
        HELPER.putString(state, "mOrderNo", target.mOrderNo)
    }

    override fun restore(target: T, state: Bundle) {
        // The Bundle returns a Parcelable array, which cannot be cast to Array<Uri?> as a whole,
        // so a new array is built with each element cast on its own. If the array is absent, the
        // field is left as it was.
        HELPER.getParcelableArray(state, "mTempImageUriList")?.let { uris -> target.mTempImageUriList = Array(uris.size) { uris[it] as Uri? } }
        // An absent key reads back as false here and as 0 for the two ints below.
        target.mAppend = HELPER.getBoolean(state, "mAppend")
        target.mArchiveInfo = HELPER.getParcelable<ServerArchiveInfo>(state, "mArchiveInfo")
        target.mBaseInfo = HELPER.getParcelable<ServerArchiveInfo>(state, "mBaseInfo")
        target.mEditType = HELPER.getInt(state, "mEditType")
        target.mImageIndex = HELPER.getInt(state, "mImageIndex")
        // Only the order number keeps its old value when absent; the two parcelables are assigned
        // directly and become null.
        HELPER.getString(state, "mOrderNo")?.let { target.mOrderNo = it }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.dealer.ArchiveInfoImagesActivity\$\$StateSaver", BUNDLERS)
    }
}
