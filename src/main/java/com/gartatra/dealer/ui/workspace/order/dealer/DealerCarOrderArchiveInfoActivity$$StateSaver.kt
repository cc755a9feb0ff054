/*
 * Copies archiveInfo, editType and orderNo of DealerCarOrderArchiveInfoActivity into a Bundle and
 * back through one shared InjectionHelper. save and restore must use matching key strings.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import java.util.HashMap

class `DealerCarOrderArchiveInfoActivity$$StateSaver`<T : DealerCarOrderArchiveInfoActivity> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderArchiveInfoActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putParcelable(state, "MArchiveInfo", target.archiveInfo)
        HELPER.putInt(state, "MEditType", target.editType)
        HELPER.putString(state, "mOrderNo", target.orderNo)
    }

    override fun restore(target: T, state: Bundle) {
        target.archiveInfo = HELPER.getParcelable<ServerArchiveInfo>(state, "MArchiveInfo")
        target.editType = HELPER.getInt(state, "MEditType")
        // orderNo is a non-null lateinit field, so it is assigned only when the bundle holds a
        // string. Otherwise it stays uninitialized.
        HELPER.getString(state, "mOrderNo")?.let { target.orderNo = it }
    }

}
