/*
 * Chooses the first screen after launch. The presenter's init fetch calls back
 * showSplashImageView, which shows the first start advert if there is one and schedules navNext.
 * navNext runs either from that delayed task or from a tap on the advert, and its first run
 * finishes the activity. Login comes first whenever no token is stored; otherwise an advert tap,
 * an update code or home decides the next screen.
 */
package com.gartatra.dealer.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.AppUpdateInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.login.LoginActivity
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.PreferenceStore
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * The launcher: fetches the init info, shows the start advert for a moment, then opens the login
 * screen (no saved session) or home.
 */
class SplashActivity : MVPTitleBarActivity<SplashContract.View, SplashPresenter>(), SplashContract.View {

    // Set only by a tap on the advert; it makes navNext open the advert rather than the update or
    // home screen.
    private var advertClicked = false
    // Kept as one Runnable so that the same task can be removed from the content view's queue.
    private val nextTask = Runnable { navNext() }

    override fun getLayout() = R.layout.activity_splash

    override fun createPresenter() = SplashPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarVisibility(View.GONE)
        mPresenter.fetchInitAppInfo()
    }

    override fun onDestroy() {
        // Removing the pending task keeps navNext from running after the activity is destroyed.
        mContentView.removeCallbacks(nextTask)
        super.onDestroy()
    }

    override fun showSplashImageView() {
        // Takes only the first advert. If AppUpdateInfo or the advert list is missing, or the list
        // is empty, no advert is shown but the delay still runs.
        val advert = AppUpdateInfo.getInstance()?.startAdvert?.getOrNull(0)
        if (advert != null) {
            ImageLoader.loadUrl(this, ivSplash, advert.image)
            ivSplash.setOnClickListener {
                advertClicked = true
                navNext()
            }
        }
        // The delay is scheduled whether or not an advert was shown.
        mContentView.postDelayed(nextTask, SPLASH_MILLIS)
    }

    override fun navNext() {
        // Cancels the timer, so a tap followed by the timeout does not navigate twice.
        mContentView.removeCallbacks(nextTask)
        // A second call after finish() stops here.
        if (isFinishing) return
        val versionBean = AppUpdateInfo.getInstance()?.dealerAppVersion
        val code = versionBean?.code
        if ((PreferenceStore.get(this, "token", "") as String).isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_FROM_SPLASH, true))
        } else if (advertClicked) {
            Navigator.instance.navigateToSplashAdvert(this, versionBean)
        } else if (code == 4201 || code == 4202) {
            Navigator.instance.navigateToUpdate(this, versionBean)
        } else {
            Navigator.instance.navigateToHome(this)
        }
        finish()
    }

    companion object {
        /**
         * The wait before navNext runs on its own, in milliseconds: 2000 ms.
         */
        const val SPLASH_MILLIS = 2000L
    }
}
