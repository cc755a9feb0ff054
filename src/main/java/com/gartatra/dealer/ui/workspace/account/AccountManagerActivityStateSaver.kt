/*
 * Writes five AccountManagerActivity fields to the saved-state Bundle and reads them back under
 * the same keys: the two disable flags, the serializable page position, the clicked user id and
 * the parcelable record list, all through android-state's InjectionHelper.
 */
package com.gartatra.dealer.ui.workspace.account

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.gartatra.dealer.baseui.utils.memo.PageMemoHelper

/**
 * Saves and restores the @State fields of AccountManagerActivity (android-state finds it by this name).
 */
class `AccountManagerActivity$$StateSaver`<T : AccountManagerActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "mClickDisable", target.mClickDisable)
        HELPER.putBoolean(state, "mDisable", target.mDisable)
        HELPER.putSerializable(state, "mPageMemoHelper", target.mPageMemoHelper)
        HELPER.putString(state, "mClickUserId", target.mClickUserId)
        HELPER.putParcelableArrayList(state, "mRecordList", target.mRecordList)
    }

    override fun restore(target: T, state: Bundle) {
        target.mClickDisable = HELPER.getBoolean(state, "mClickDisable")
        target.mDisable = HELPER.getBoolean(state, "mDisable")
        // The cast to a non-null PageMemoHelper expects save to have stored a page position.
        // Restoring without one makes the cast throw.
        target.mPageMemoHelper = HELPER.getSerializable(state, "mPageMemoHelper") as PageMemoHelper
        target.mClickUserId = HELPER.getString(state, "mClickUserId")
        target.mRecordList = HELPER.getParcelableArrayList(state, "mRecordList")
    }

    companion object {
        /**
         * The bundler map stays empty because every field uses a built-in Bundle type.
         */
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.account.AccountManagerActivity\$\$StateSaver", HashMap<String, Bundler<*>>())
    }
}
