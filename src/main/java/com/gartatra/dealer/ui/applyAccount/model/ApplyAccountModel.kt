/*
 * Declares the account-application model calls: saving an application, fetching the server time
 * and a file token, each reporting to a BaseSubscriber, plus cancel.
 */
package com.gartatra.dealer.ui.applyAccount.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.http.BaseSubscriber

interface ApplyAccountModel {
    fun setDealerSaveApply(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber)

    fun cancel()

    fun setTimeStamp(context: Context, baseSubscriber: BaseSubscriber)

    fun setFileToken(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber)
}
