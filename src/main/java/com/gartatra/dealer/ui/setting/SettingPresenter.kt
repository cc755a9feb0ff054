/*
 * Drives dealer logout from the settings screen. attachView creates the settings and push models,
 * setDealerLogout sends the request through the settings model with a DealerLogoutSubscriber, and
 * detachView cancels the settings model. On success the subscriber tells the view it has logged
 * out. If the push SDK reports a client id, it passes that id to the push model to bind it again.
 * Errors only show a toast.
 */
package com.gartatra.dealer.ui.setting

import android.content.Context
import com.igexin.sdk.PushManager
import com.gartatra.dealer.bean.BaseResponse
import com.gartatra.dealer.http.BaseSubscriber
import com.gartatra.dealer.http.exception.ResponseException
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.setting.model.SettingModel
import com.gartatra.dealer.ui.setting.model.SettingModelImpl
import com.gartatra.dealer.upload.PushModel
import com.gartatra.dealer.upload.PushModelImpl
import com.gartatra.dealer.util.ToastUtils

/**
 * A [SettingPresenter] for [SettingContract.View]
 */

class SettingPresenter : BasePresenterImpl<SettingContract.View>(), SettingContract.Presenter {
    private lateinit var mSettingModel: SettingModel
    private lateinit var mPushModel: PushModel

    override fun attachView(view: SettingContract.View) {
        super.attachView(view)

        mSettingModel = SettingModelImpl()
        mPushModel = PushModelImpl()
    }


    override fun detachView() {
        mSettingModel.cancel()
        super.detachView()
    }

    /**
     * 登出
     */
    override fun setDealerLogout() {
        view?.let {
            it.run {
                context?.let {
                    // Nothing happens when there is no view or no context; that one context is
                    // passed as both the subscriber's context and its parent context.
                    mSettingModel.setDealerLogout(it, DealerLogoutSubscriber(it, it, this@SettingPresenter))
                }
            }
        }
    }

    private class DealerLogoutSubscriber(private val context: Context, parentContext: Context, private val presenter: SettingPresenter) : BaseSubscriber(parentContext) {
        override fun onReStart() {
        }

        override fun onCompleted() {
        }

        override fun onError(e: ResponseException) {
            ToastUtils.showResponseError(e)
        }

        override fun onNext(baseResponse: BaseResponse<String>) {
            // 退出账号成功
            presenter.view?.dealerLogout()

            // 重新绑定cid
            val cid = PushManager.getInstance().getClientid(context)
            // A null or empty client id skips the bind.
            if (!cid.isNullOrEmpty()){
                presenter.mPushModel.bindCid(presenter.view?.context, cid)
            }

        }

    }
}
