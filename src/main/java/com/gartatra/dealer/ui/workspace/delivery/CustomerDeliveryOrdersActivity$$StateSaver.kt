/*
 * android-state injector for CustomerDeliveryOrdersActivity. save puts mRecordList into the Bundle
 * as a Parcelable ArrayList and mSearchWord as a String. restore reads both back from the same
 * keys.
 */
package com.gartatra.dealer.ui.workspace.delivery

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Stores the search word and the orders shown, so that a recreated screen shows them and can
 * search again.
 */
class `CustomerDeliveryOrdersActivity$$StateSaver`<T : CustomerDeliveryOrdersActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        // Because putParcelableArrayList is used, every element of mRecordList must be Parcelable.
        HELPER.putParcelableArrayList(state, "MRecordList", target.mRecordList)
        HELPER.putString(state, "MSearchWord", target.mSearchWord)
    }

    override fun restore(target: T, state: Bundle) {
        target.mRecordList = HELPER.getParcelableArrayList(state, "MRecordList")
        target.mSearchWord = HELPER.getString(state, "MSearchWord")
    }

    companion object {

        /**
         * The bundler map stays empty; both fields use the helper's built-in Bundle types.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.workspace.delivery.CustomerDeliveryOrdersActivity\$\$StateSaver", BUNDLERS)
    }
}
