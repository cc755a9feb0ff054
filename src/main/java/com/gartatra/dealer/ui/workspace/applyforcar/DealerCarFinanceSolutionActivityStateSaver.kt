package com.gartatra.dealer.ui.workspace.applyforcar

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/** Keeps the finance plan across recreation, when the extra is not read again. */
class `DealerCarFinanceSolutionActivity$$StateSaver`<T : DealerCarFinanceSolutionActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) = HELPER.putParcelable(state, "mFinance", target.mFinance)

    override fun restore(target: T, state: Bundle) {
        target.mFinance = HELPER.getParcelable(state, "mFinance")
    }

    companion object {
        private val HELPER = InjectionHelper(
                "com.gartatra.dealer.ui.workspace.applyforcar.DealerCarFinanceSolutionActivity\$\$StateSaver",
                HashMap<String, Bundler<*>>())
    }
}
