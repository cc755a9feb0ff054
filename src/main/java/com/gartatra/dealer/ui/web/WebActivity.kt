/*
 * Hosts a web view that runs page JavaScript, loads the URL passed in EXTRA_WEB_URL and copies
 * each page's title into the title bar, with back stepping through the page history first.
 */
package com.gartatra.dealer.ui.web

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.BasePresenterImpl
import com.gartatra.dealer.mvp.BaseView
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows a web page inside the app; its title comes from the page.
 */
class WebActivity : MVPTitleBarActivity<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout() = R.layout.activity_web

    // A plain base presenter is enough, since this screen requests nothing itself.
    override fun createPresenter() = BasePresenterImpl<BaseView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                setTitle(title ?: "")
            }
        }
        // A missing extra loads an empty URL instead of failing on null.
        webView.loadUrl(intent.getStringExtra(EXTRA_WEB_URL) ?: "")
    }

    override fun onBackPressed() {
        // The screen closes only when the web view has no earlier page left to go back to.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    /**
     * What a shareable page (a push message's) is shared with.
     */
    class ShareInfo(val title: String?, val intro: String?, val logo: String?, val url: String?) : Serializable

    companion object {
        const val EXTRA_WEB_URL = "webUrl"
    }
}
