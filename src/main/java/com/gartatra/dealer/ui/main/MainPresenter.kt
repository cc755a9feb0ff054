/*
 * Drives the main screen. attachView creates the login and push models, and the other methods rely
 * on them because the lateinit fields are set only there. detachView cancels the login model's
 * calls before the base detach. Dealer info is fetched through UserService and handled by
 * DealerInfoSubscriber. queryDownloadProgress polls the Android DownloadManager status on a timer
 * and pushes progress to the view.
 */
package com.gartatra.dealer.ui.main

import com.igexin.sdk.PushManager
import com.gartatra.dealer.app.App
import com.gartatra.dealer.http.RetrofitClient
import com.gartatra.dealer.http.RxTaskManager
import com.gartatra.dealer.http.service.UserService
import com.gartatra.dealer.http.submitRequest
import com.gartatra.dealer.upload.PushModel
import com.gartatra.dealer.upload.PushModelImpl
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.ui.login.model.LoginModel
import com.gartatra.dealer.ui.login.model.LoginModelImpl
import com.gartatra.dealer.updater.DownloadManager
import com.gartatra.dealer.util.AppLog
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {
    
    private lateinit var mLoginModel: LoginModel
    private lateinit var mPushModel: PushModel

    override fun attachView(view: MainContract.View) {
        super.attachView(view)
        mLoginModel = LoginModelImpl()
        mPushModel = PushModelImpl()
    }

    override fun detachView() {
        mLoginModel.cancel()
        super.detachView()
    }

    override fun setDealerInfo() {
        // Returns silently when no view is attached.
        val context = view?.context ?: return

        val observable = RetrofitClient.service(UserService::class.java).userInfo()
        // The same context fills both DealerInfoSubscriber constructor parameters.
        observable.submitRequest(this, DealerInfoSubscriber(context, context, this))
    }

    override fun updatePushClientId() {
        val clientId = PushManager.getInstance().getClientid(view?.context)
        // Binding is skipped when PushManager returns a null or empty client id.
        if (!clientId.isNullOrEmpty()) {
            mPushModel.bindCid(view?.context, clientId)
        }
    }

    override fun queryDownloadProgress(downloadId: Long) {
        val queryDownloadSubscriber: Subscriber<Long> = object :Subscriber<Long>(){
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(t:Long?) {
                updateProgress(t)
            }

            fun updateProgress(tick: Long?) {
                // Each tick reads the status for downloadId again, so the tick value itself does
                // not affect the result.
                val status = DownloadManager.getDownloadStatus(App.getInstance(), downloadId)
                AppLog.logDebug("Test", "${status.getDownloadedBytes()}/${status.getTotalBytes()}, status-${status.getStatus()}")
                var progress = 0
                when (status.getStatus()) {
                // 下载失败
                    0, android.app.DownloadManager.STATUS_FAILED -> {
                        // A status of 0 is handled the same as STATUS_FAILED: polling stops and
                        // the view receives status 0.
                        unsubscribe()
                        view?.updateUpdaterStatusViews(0)
                    }
                // 下载成功
                    android.app.DownloadManager.STATUS_SUCCESSFUL -> {
                        view?.updateUpdaterProgress(100)
                        // Unsubscribing stops the timer, so no ticks arrive after success.
                        unsubscribe()
                        onCompleted()
                    }
                // 下载进行中
                    else -> {
                        try {
                            // Multiplying by 1.0 forces floating-point division. For example, 512
                            // of 2048 bytes gives 0.25 × 100 = 25. Any exception leaves progress
                            // at 0.
                            progress = (1.0 * status.getDownloadedBytes() / status.getTotalBytes() * 100).toInt()
                        } catch (e: Exception) {
                        }
                        AppLog.logDebug("MainActivity", "download progress: $progress")
                        view?.updateUpdaterProgress(progress)
                    }
                }
            }
        }

        // The first tick comes after 100 ms and then one every 350 ms. observeOn delivers ticks on
        // the main thread, so status queries and view updates run there.
        val observable = Observable.timer(100, 350, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryDownloadSubscriber)

        // Registering under this presenter ties the polling subscription to RxTaskManager's cancel
        // for the same key.
        RxTaskManager.get().add(this, observable)
    }
}
