/*
 * Password-change contract: the presenter takes the request fields as a string-keyed map, and the
 * view exposes getDealerModifyPwd.
 */
package com.gartatra.dealer.ui.setting.settingpassword

import android.support.v4.util.ArrayMap
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class SettingPasswordContract {

    interface View : BaseView {
        fun getDealerModifyPwd()
    }

    interface Presenter : BasePresenter<View> {
        fun setDealerModifyPwd(map: ArrayMap<String, Any>)
    }
}
