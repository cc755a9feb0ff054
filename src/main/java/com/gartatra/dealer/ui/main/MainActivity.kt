/*
 * Runs the app's main screen: three tab fragments switched by a radio group, plus routing of
 * incoming intents, the app-update dialog with its storage-permission-gated download, and EventBus
 * events. onCreate registers for events, builds the tabs, restores the user token and schedules a
 * push-id upload 2.5 s later; onDestroy cancels that upload and unregisters. Intent extras are
 * read by dispatchExtras, either in onCreate on a fresh start or in onNewIntent, unless an exit
 * flag closes the app first. Download progress and status reported by the presenter are passed
 * through to whichever update dialog is current.
 */
package com.gartatra.dealer.ui.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.app.App
import com.gartatra.dealer.bean.AppUpdateInfo
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.event.ExitAppEvent
import com.gartatra.dealer.bean.event.MessageCenterEvent
import com.gartatra.dealer.bean.event.PushIdUpdateEvent
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.AppUpdaterDialog
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.me.MeFragment
import com.gartatra.dealer.ui.message.MessageFragment
import com.gartatra.dealer.ui.workspace.WorkSpaceFragment
import com.gartatra.dealer.updater.ApkDownloader
import com.gartatra.dealer.util.PreferenceStore
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.MyFragmentTabHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 说明：APP主页，
 */
class MainActivity : MVPTitleBarActivity<MainContract.View, MainPresenter>(), AppUpdaterDialog.OnAppUpdaterClickListener, MainContract.View {
    /**
     * The tab tags serve as both tab spec tags and indicators, and they are also the values
     * accepted for EXTRA_NAV_SUB_TYPE.
     */
    companion object {
        const val FRAGMENT_MESSAGE = "message"
        const val FRAGMENT_WORK = "work"
        const val FRAGMENT_ME = "me"

        const val EXTRA_APP_EXIT = "exit"

        /**
         * dispatchExtras reads these keys. navType picks the branch, navSubType is used only when
         * navType is 0 or missing, and navData holds an id string or a version parcelable
         * depending on the type.
         */
        const val EXTRA_NAV_TYPE = "navType"
        const val EXTRA_NAV_SUB_TYPE = "navSubType"
        const val EXTRA_NAV_DATA = "navData"

        // 跳转到待跟进详情
        const val NAV_CAR_ORDER_DETAIL = 1001
        // 跳转到看车详情
        const val NAV_SHOW_CAR_ORDER_DETAIL = 1002
        // 升级APP
        const val NAV_APP_UPDATE = 1003
        // 闪屏页点击
        const val NAV_SPLASH_CLICK = 1004

        /**
         * This fragment tag is used when showing the update dialog.
         */
        const val APP_UPDATER_DIALOG = "appUpdaterDialog"
        private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * This is the time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var exitTime: Long = 0
    /**
     * This is assigned only in downloadAppApk.
     */
    private lateinit var permissionHelper: RuntimePermissionHelper
    /**
     * This holds the one update dialog in use, replaced by each showAppUpdaterDialog; progress and
     * status calls are dropped while it is null.
     */
    private var updaterDialog: AppUpdaterDialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initUi()
        // Extras are handled only on a fresh start, so recreating the activity does not replay the
        // same navigation.
        if (savedInstanceState == null) {
            if (!isExitApp(intent?.extras)) {
                dispatchExtras(intent?.extras)
            }
        }
    }

    /**
     * Each call builds a new helper whose listener captures this versionInfo, then requests
     * storage permission under request code 2002.
     */
    private fun downloadAppApk(versionInfo: AppUpdateInfo.DealerAppVersionBean){
        permissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted(requestCode: Int, resultCode: Int, deniedPermissions: Array<String>) {
                // The download starts only when the helper reports resultCode 0; otherwise, as when
                // it can't start, the dialog shows its buttons again.
                if (resultCode == 0) {
                    // 下载APP
                    val downloadId = ApkDownloader.download(context, versionInfo.downLink)
                    // A download id of -1L is treated as failure, so progress polling starts only
                    // for a real id; the toast is shown in both cases.
                    if (downloadId != -1L) {
                        mPresenter.queryDownloadProgress(downloadId)
                    } else {
                        updateUpdaterStatusViews(0)
                    }
                    ToastUtils.showToastRes(R.string.app_download_toast)
                } else {
                    updateUpdaterStatusViews(0)
                }
            }
        })
        // The result comes back through onRequestPermissionsResult, which forwards it to this
        // helper.
        permissionHelper.grantPermissions(2002, STORAGE_PERMISSIONS)
    }

    /**
     * The activity is reused here, so extras are handled whatever its saved state.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!isExitApp(intent?.extras)) {
            dispatchExtras(intent?.extras)
        }
    }

    /**
     * This returns true and closes the app when the exit flag is set, and callers then skip
     * navigation; a null bundle gives false.
     */
    private fun isExitApp(bundle: Bundle?): Boolean{
        val exit = bundle?.getBoolean(EXTRA_APP_EXIT, false) ?: false;
        if (exit) { exitApp() }
        return exit;
    }

    /**
     * 处理不同类型的跳转；
     */
    private fun dispatchExtras(bundle: Bundle?) {
        // A missing bundle gives navType 0 and subtype "", which matches no tab, so nothing
        // happens.
        val navType = bundle?.getInt(EXTRA_NAV_TYPE, 0) ?: 0
        val navSubType = bundle?.getString(EXTRA_NAV_SUB_TYPE) ?: ""
        when (navType) {
            NAV_CAR_ORDER_DETAIL -> {
                Navigator.instance.toCarOrderDetail(this, bundle?.getString(EXTRA_NAV_DATA) ?: "")
            }
            // This opens the first cached start advert, if there is one: jumpType "1" opens a web
            // page, "2" opens a car styling detail, and other values are ignored. It may then show
            // the update dialog.
            NAV_SPLASH_CLICK -> {
                val appUpdate = AppUpdateInfo.getInstance()
                val adItem = appUpdate?.startAdvert?.getOrNull(0)
                if (adItem != null) {
                    when (adItem.jumpType) {
                        "1" -> { Navigator.instance.toWebPage(this, adItem.href) } //H5广告
                        "2" -> { Navigator.instance.toCarStylingDetail(this, adItem.carStylingId) } //车型详情
                    }
                }

                // 添加升级提醒
                val versionInfo = bundle?.getParcelable<AppUpdateInfo.DealerAppVersionBean>(EXTRA_NAV_DATA)
                val versionCode = versionInfo?.code
                // Only codes 4201 and 4202 show the dialog; a null versionInfo gives a null code,
                // so the !! below cannot fail.
                if (versionCode == 4201 ||
                    versionCode == 4202) {
                    showAppUpdaterDialog(versionInfo!!)
                }
            }
            NAV_APP_UPDATE -> {
                val versionInfo = bundle?.getParcelable<AppUpdateInfo.DealerAppVersionBean>(EXTRA_NAV_DATA)
                if (versionInfo != null) {
                    showAppUpdaterDialog(versionInfo)
                }
            }
            // Checking the radio button fires the listener set in initTabs, and that listener
            // switches the tab.
            0 -> {
                when (navSubType) {
                    FRAGMENT_MESSAGE -> {
                        findViewById<RadioGroup>(R.id.rgpMainTab).check(R.id.rb_main_tab_message)
                    }
                    FRAGMENT_WORK -> {
                        findViewById<RadioGroup>(R.id.rgpMainTab).check(R.id.rb_main_tab_work)
                    }
                    FRAGMENT_ME -> {
                        findViewById<RadioGroup>(R.id.rgpMainTab).check(R.id.rb_main_tab_me)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The pending push task is removed so it cannot run after destruction if the activity dies
     * within 2.5 s of start.
     */
    override fun onDestroy() {
        mContentView.removeCallbacks(pushTask)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When the user picks update and version info exists, the status becomes 1 and the
     * permission-then-download flow starts; otherwise the dialog is dismissed.
     */
    override fun onUpdaterClick(dialog: AppUpdaterDialog, update: Boolean) {
        if (update && dialog.updateVersionInfo != null){
            dialog.updateVersionInfo?.let {
                dialog.updateStatusViews(1)
                downloadAppApk(it)
            }

        }else{
            dialog.dismiss()
        }
    }

    /**
     * Tabs are built before dispatchExtras runs in onCreate, because that method checks the radio
     * buttons.
     */
    private fun initUi() {
        setTitleBarVisibility(View.GONE)
        initTabs()
        initUser()
        mContentView.postDelayed(pushTask, 2500)
    }

    /**
     * An empty in-memory token is refilled from preferences before the presenter loads dealer
     * info.
     */
    private fun initUser(){
        var token = UserInfoManager.getInstance().token
        if (token.isEmpty()){
            token = PreferenceStore.get(this, "token", "") as String
            UserInfoManager.getInstance().token = token
        }
        mPresenter.setDealerInfo()
    }

    private fun initTabs(){
        // setup must come before addTab; each tab gets an empty argument Bundle.
        findViewById<MyFragmentTabHost>(android.R.id.tabhost).setup(this, supportFragmentManager, R.id.realtabcontent)
        findViewById<MyFragmentTabHost>(android.R.id.tabhost).addTab(findViewById<MyFragmentTabHost>(android.R.id.tabhost).newTabSpec(FRAGMENT_MESSAGE).setIndicator(FRAGMENT_MESSAGE), MessageFragment::class.java, Bundle())
        findViewById<MyFragmentTabHost>(android.R.id.tabhost).addTab(findViewById<MyFragmentTabHost>(android.R.id.tabhost).newTabSpec(FRAGMENT_WORK).setIndicator(FRAGMENT_WORK), WorkSpaceFragment::class.java, Bundle())
        findViewById<MyFragmentTabHost>(android.R.id.tabhost).addTab(findViewById<MyFragmentTabHost>(android.R.id.tabhost).newTabSpec(FRAGMENT_ME).setIndicator(FRAGMENT_ME), MeFragment::class.java, Bundle())
        // Each radio button selects the tab with the matching tag.
        findViewById<RadioGroup>(R.id.rgpMainTab).setOnCheckedChangeListener { _, checkedId -> when(checkedId){
                R.id.rb_main_tab_message -> {
                    findViewById<MyFragmentTabHost>(android.R.id.tabhost).setCurrentTabByTag(FRAGMENT_MESSAGE)
                }
                R.id.rb_main_tab_work -> {
                    findViewById<MyFragmentTabHost>(android.R.id.tabhost).setCurrentTabByTag(FRAGMENT_WORK)
                }
                R.id.rb_main_tab_me -> {
                    findViewById<MyFragmentTabHost>(android.R.id.tabhost).setCurrentTabByTag(FRAGMENT_ME)
                }
            }
        }
    }

    /**
     * This relies on downloadAppApk having already assigned permissionHelper.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The result goes to the fragment found by the current tab tag; if none is found, nothing is
     * forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(findViewById<MyFragmentTabHost>(android.R.id.tabhost).currentTabTag)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A visible dialog is dismissed first, so at most one is shown; the new instance then becomes
     * updaterDialog.
     */
    override fun showAppUpdaterDialog(updateVersionInfo: AppUpdateInfo.DealerAppVersionBean) {
        if (updaterDialog != null && updaterDialog!!.isVisible) {
            updaterDialog?.dismiss()
        }
        updaterDialog = AppUpdaterDialog.newInstance(updateVersionInfo)
        updaterDialog?.show(supportFragmentManager, APP_UPDATER_DIALOG)
    }

    override fun updateUpdaterProgress(progress: Int) {
        updaterDialog?.updateProgress(progress)
    }

    override fun updateUpdaterStatusViews(status: Int) {
        updaterDialog?.updateStatusViews(status)
    }

    /**
     * The dot is INVISIBLE, keeping its layout space, only when the count is exactly 0; any other
     * value shows it.
     */
    @Subscribe
    fun onUpdateMessageCenter(msgEvent: MessageCenterEvent){
        if (msgEvent.msgCount == 0L){
            findViewById<TextView>(R.id.tvMessageDot).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvMessageDot).visibility = View.VISIBLE
        }
    }

    /**
     * Types 0 and 1 both re-upload the push client id; other types are ignored.
     */
    @Subscribe
    fun onPushIdUpdateEvent(event: PushIdUpdateEvent){
        when (event.type){
            0 -> {
                mPresenter.updatePushClientId()
            }
            1 -> {
                mPresenter.updatePushClientId()
            }
        }
    }

    @Subscribe
    fun onExitAppEvent(event: ExitAppEvent) {
        exitApp()
    }

    fun getCurrentPage(): String? {
        return findViewById<MyFragmentTabHost>(android.R.id.tabhost).currentTabTag
    }

    /**
     * A second press within 2000 ms exits. For example, a first press at t=10000 shows the toast;
     * a press at 11500 (difference 1500) exits, but a press at 12500 (difference 2500) shows the
     * toast again and resets the time. With exitTime 0, the first press always shows the toast.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - exitTime > 2000) {
            exitTime = currentTime
            ToastUtils.showToast("再一次点击返回键关闭程序")
        } else {
            exitApp()
        }
    }

    /**
     * The activity finishes before the application-level close runs.
     */
    private fun exitApp() {
        finish()
        App.getInstance().onAppClose()
    }

    /**
     * This is posted 2500 ms after initUi and removed in onDestroy.
     */
    private val pushTask = Runnable {
        mPresenter.updatePushClientId()
    }
}
