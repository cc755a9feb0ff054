/*
 * Writes the status, the paging helper and the rows of PromotionListFragment into the state Bundle
 * and reads them back on recreation. All three keys are the field names, and they must match
 * between save and restore.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper

/**
 * Saves and restores the @State fields of PromotionListFragment (android-state finds it by this name).
 */
class `PromotionListFragment$$StateSaver`<T : PromotionListFragment> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "mStatus", target.mStatus)
        HELPER.putSerializable(state, "mPageMemoHelper", target.mPageMemoHelper)
        HELPER.putParcelableArrayList(state, "mRecordList", target.mRecordList)
    }

    override fun restore(target: T, state: Bundle) {
        // All three fields are assigned directly, unlike the order status fragments, so restore
        // replaces whatever the fragment held.
        target.mStatus = HELPER.getString(state, "mStatus")
        // The non-null cast means a saved helper must be present under this key.
        target.mPageMemoHelper = HELPER.getSerializable(state, "mPageMemoHelper") as PageMemoHelper
        target.mRecordList = HELPER.getParcelableArrayList(state, "mRecordList")
    }

    companion object {
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.promotion.PromotionListFragment\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
