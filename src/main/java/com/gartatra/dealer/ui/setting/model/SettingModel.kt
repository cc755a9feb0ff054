/*
 * A cancellable model for the settings screen's logout request, which is sent through the
 * BaseSubscriber it is given.
 */
package com.gartatra.dealer.ui.setting.model

import android.content.Context
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.upload.Cancelable

interface SettingModel : Cancelable {
    fun setDealerLogout(context: Context, baseSubscriber: BaseSubscriber)
}
