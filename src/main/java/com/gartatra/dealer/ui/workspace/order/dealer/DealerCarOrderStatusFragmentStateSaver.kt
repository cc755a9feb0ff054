/*
 * Writes the paging helper and the loaded rows of DealerCarOrderStatusFragment into the state
 * Bundle and reads them back on recreation. The helper goes in as a Serializable and the rows as a
 * Parcelable list.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItem

/**
 * Keeps the @State fields of DealerCarOrderStatusFragment (the page reached and the rows) across recreation.
 */
class `DealerCarOrderStatusFragment$$StateSaver`<T : DealerCarOrderStatusFragment> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "mPageMemoHelper", target.mPageMemoHelper)
        HELPER.putParcelableArrayList(state, "mRecordList", target.mRecordList)
    }

    override fun restore(target: T, state: Bundle) {
        // Each field is assigned only when its key is present, so a Bundle without them leaves the
        // fragment's own defaults.
        HELPER.getSerializable<PageMemoHelper>(state, "mPageMemoHelper")?.let { target.mPageMemoHelper = it }
        HELPER.getParcelableArrayList<DealerCarOrderItem>(state, "mRecordList")?.let { target.mRecordList = it }
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderStatusFragment\$\$StateSaver", BUNDLERS)
    }
}
