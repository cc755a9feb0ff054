/*
 * Writes the fragment's three @State fields into a Bundle and reads them back. Each field's name
 * is used as its key through one shared InjectionHelper. save and restore must use the same keys,
 * and restore casts the memo back to PageMemoHelper.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper

class `ReservationClueListFragment$$StateSaver`<T : ReservationClueListFragment> : Injector.Object<T>() {

  override fun save(target: T, state: Bundle) {
    HELPER.putSerializable(state, "mPageMemoHelper", target.mPageMemoHelper)
    HELPER.putString(state, "mStatus", target.mStatus)
    HELPER.putParcelableArrayList(state, "mRecordList", target.mRecordList)
  }

  override fun restore(target: T, state: Bundle) {
    target.mPageMemoHelper = HELPER.getSerializable(state, "mPageMemoHelper") as PageMemoHelper
    target.mStatus = HELPER.getString(state, "mStatus")
    target.mRecordList = HELPER.getParcelableArrayList(state, "mRecordList")
  }

  companion object {
    /**
     * No custom bundlers are registered, so the helper works with the plain Bundle types used
     * here.
     */
    private val BUNDLERS = HashMap<String, Bundler<*>>()

    private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.reservation.ReservationClueListFragment\$\$StateSaver", BUNDLERS)
  }
}
