/*
 * Writes the paging helper and the loaded rows of OrderStatusFragment into the state Bundle and
 * reads them back on recreation. The helper is stored as a Serializable and the rows as a
 * Parcelable list of OrderRecord.
 */
package com.gartatra.dealer.ui.workspace.order.orderstatus

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.order.OrderRecord

/**
 * Keeps the @State fields of OrderStatusFragment (the page reached and the rows) across recreation.
 */
class `OrderStatusFragment$$StateSaver`<T : OrderStatusFragment> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "mPageMemoHelper", target.mPageMemoHelper)
        HELPER.putParcelableArrayList(state, "mRecordList", target.mRecordList)
    }

    override fun restore(target: T, state: Bundle) {
        // Each field is restored only when its key is present, so an empty Bundle leaves the
        // fragment's initial helper and list in place.
        HELPER.getSerializable<PageMemoHelper>(state, "mPageMemoHelper")?.let { target.mPageMemoHelper = it }
        HELPER.getParcelableArrayList<OrderRecord>(state, "mRecordList")?.let { target.mRecordList = it }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.orderstatus.OrderStatusFragment\$\$StateSaver", BUNDLERS)
    }
}
