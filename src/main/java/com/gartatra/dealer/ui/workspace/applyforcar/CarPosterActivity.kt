/*
 * Shows a vehicle poster that the presenter builds from the CarPosterInfo passed in the intent,
 * and lets the user save it and share it to WeChat. On first creation onCreate reads the info from
 * the intent; after recreation the @State field is restored instead. initViews asks the presenter
 * to generate the poster when the info has a non-empty image, and otherwise shows a placeholder.
 * The presenter hands the result back through loadCarPosterImage, which keeps the bitmap. The
 * right title button requests permissions, and once they are granted the kept bitmap is saved and
 * the share dialog opens; the share listener closes that dialog on every outcome.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.CarPosterInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.SocialShareWechatDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import kotlinx.android.synthetic.main.activity_car_poster.*

/**
 * 车辆海报页面
 */
class CarPosterActivity : MVPTitleBarActivity<CarPosterContract.View, CarPosterPresenter>(), RuntimePermissionHelper.OnPermissionGrantedListener, CarPosterContract.View {

    // Created in onCreate before initViews, so it exists before any click can request permissions
    // or any permission result is forwarded to it.
    private  lateinit var  permissionHelper: RuntimePermissionHelper
    private var shareDialog: ShareDialog? = null
    // Set only by loadCarPosterImage, so it stays null until the presenter delivers the poster.
    private var posterBitmap: Bitmap? = null
    // Saved and restored by the generated StateSaver under the key "MPosterInfo", which lets it
    // survive recreation without rereading the intent.
    @State
    var mPosterInfo: CarPosterInfo? = null

    override fun createPresenter(): CarPosterPresenter {
        return CarPosterPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_car_poster
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated, the intent extra is not read again and the restored
        // value is kept.
        if(savedInstanceState==null){
            mPosterInfo = intent.getParcelableExtra(EXTRA_POSTER)
        }
        permissionHelper= RuntimePermissionHelper(this,this)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the Umeng SDK can finish a share that left the app and then call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The helper reports the outcome back through onPermissionGranted.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        when (requestCode) {
            // 3001 is the request code passed by onClick, so only that request leads to saving and
            // sharing.
            3001 ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // If permission is granted before the poster has loaded, nothing is saved or
                    // shown.
                    if (null != posterBitmap) {
                        // 保存到相册
                        mPresenter.saveScreenShot(posterBitmap!!, mPosterInfo!!)
                        // 显示分享到
                        showShareDialog(posterBitmap!!)
                    }
                } else {
                    ToastUtils.showToast("请去应用设置内开启读写权限")
                }
        }
    }

    private fun initViews() {
        setTitle("车辆海报")
        // The right button gets text only when a poster exists, and onClick uses that text to
        // decide whether to act.
        if (hasCarPoster()) {
            setRightTitleText("保存并分享")

        }
        if (hasCarPoster()) {
            mPresenter.genCarPoster(this, mPosterInfo!!)
        } else {
            // Without a poster image the placeholder is loaded both as the placeholder and as the
            // image itself.
            val options = RequestOptions().placeholder(R.mipmap.car_poster_holder)
                    .dontAnimate()
                    .centerCrop()
            Glide.with(this)
                    .load(R.mipmap.car_poster_holder)
                    .apply(options)
                    .into(ivNoPoster)
            ivNoPoster.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_right_titlebar_container -> {
                val tvRight = mTitleBarHelper.rightBarButton
                val text = tvRight.text
                // Empty text means hasCarPoster was false during initViews, so the click is
                // ignored.
                if (text.isNotEmpty()!!) {
                    permissionHelper.grantPermissions(3001, PERMISSIONS)
                }

            }
            else -> super.onClick(v)
        }
    }

    companion object {
        const val EXTRA_POSTER = "poster"

    }

    override fun showShareDialog(bitmap: Bitmap) {
        // 显示分享到
        shareDialog = ShareDialog()
        shareDialog?.bitmap = bitmap
        shareDialog?.show(supportFragmentManager, "socialShareDialog")
        shareDialog?.setShareListener(shareListener)
    }

    override fun loadCarPosterImage(bitmap: Bitmap) {
        posterBitmap = bitmap
        Glide.with(this)
                .load(bitmap)
                .into(ivCarPoster)
    }

    override fun dismissShareDialog() {
        // The field stays null until showShareDialog runs. State loss is allowed because the
        // listener can fire after the activity has saved its state.
        if(shareDialog!=null){
            shareDialog!!.dismissAllowingStateLoss()
        }
    }

    /**
     * 是否有车辆海报
     *
     * @return 是否有车辆海报
     */
    private fun hasCarPoster(): Boolean {
        // A null info, a null image or an empty image all give false.
        return mPosterInfo?.image?.isNotEmpty() ?: false
    }




    /**
     * 友盟分享监听
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        override fun onResult(share_media: SHARE_MEDIA) {
            dismissShareDialog()
            ToastUtils.showToast("分享成功")
        }
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            dismissShareDialog()
            // An error whose message contains "2008" gets a fixed toast, while any other error
            // shows its raw message.
            if(throwable.message?.contains("2008")?:false){
                ToastUtils.showToast("没有安装应用")
            }else {

                ToastUtils.showToast(throwable.message)
            }

        }
        override fun onCancel(share_media: SHARE_MEDIA) {
            dismissShareDialog()
        }
    }


    /**
     * 分享Dialog
     */
    class ShareDialog : SocialShareWechatDialog() {

        /**
         * 获取海报bitmap
         *
         * @return bitmap
         */
        var bitmap: Bitmap? = null


        override fun onClick(v: View) {
            when (v.id) {
                // The two WeChat rows map to chat and moments, and any other view goes to the base
                // dialog.
                R.id.lin_share_wechat -> shareImage(SHARE_MEDIA.WEIXIN)
                R.id.lin_share_wechat_circle -> shareImage(SHARE_MEDIA.WEIXIN_CIRCLE)
                else -> super.onClick(v)
            }
        }

        override fun shareImage(platform: SHARE_MEDIA) {
            // Wraps the poster bitmap as the shared image and reports the outcome to the
            // activity's shareListener.
            val thumb = UMImage(context, bitmap)
            ShareAction(activity)
                    .withMedia(thumb)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share()
        }
    }
}
