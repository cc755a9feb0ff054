/*
 * Shows the dealer's profile from UserInfoManager and lets the user replace the avatar. Tapping
 * the avatar runs a camera permission check, then offers a bottom dialog to take a photo or pick
 * one from the album. onActivityResult crops the chosen image under request code 1 or 2, then
 * shows the cropped image and calls the presenter under code 3. When the presenter later reports a
 * file token through onUpdateFileToken, the cropped Uri is uploaded. Both image Uris are @State
 * fields, so this chain survives the activity being recreated while another app is in front.
 */
package com.gartatra.dealer.ui.me.personalcenter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.applyAccount.ApplyAccountActivity
import com.gartatra.dealer.ui.me.ChangePhoneActivity
import com.gartatra.dealer.util.DisplayUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ImagePicker
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.StorageUtil
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.util.transform.CropTransform
import com.gartatra.dealer.widget.BottomListDialog
import com.gartatra.dealer.widget.RoundProgressDialog

class PersonalCenterActivity : MVPTitleBarActivity<PersonalCenterContract.View, PersonalCenterPresenter>(), PersonalCenterContract.View {

    @State
    var mTempImageUri: Uri? = null
    /**
     * Crop destination, set under request codes 1 and 2, shown under code 3 and uploaded in
     * onUpdateFileToken; null means there is nothing to upload.
     */
    @State
    var mCropImageUri: Uri? = null

    private var listDialog: BottomListDialog? = null
    /**
     * Kept as a field because onRequestPermissionsResult must forward results to the same helper
     * that made the request.
     */
    private var permissionHelper: RuntimePermissionHelper? = null
    private var progressDialog: RoundProgressDialog? = null

    override fun createPresenter(): PersonalCenterPresenter {
        return PersonalCenterPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_center_personal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的")
        initPhotoDialog()
        // Created once and only shown or dismissed afterwards; onDestroy dismisses it before the
        // activity goes away.
        progressDialog = RoundProgressDialog(context, "")

        findViewById<ImageView>(R.id.iv_head).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_head).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Cached user info is rendered directly; otherwise only a fetch is started, and the views
        // are left unchanged in this branch.
        val userInfo = UserInfoManager.getInstance().getUserInfo()
        if (userInfo != null) {
            updateDealerInfoViews()
        } else {
            mPresenter.fetchUserInfo()
        }
    }

    override fun onDestroy() {
        dismissUploadingDialog()
        super.onDestroy()
    }

    /**
     * Reads UserInfoManager again for every field; if the user info is null, each text is set to
     * null through the safe calls.
     */
    override fun updateDealerInfoViews() {
        ImageLoader.loadAvatar(context, UserInfoManager.getInstance().getUserInfo()?.headImage,
                findViewById<ImageView>(R.id.iv_head))
        findViewById<TextView>(R.id.tv_phone).text = UserInfoManager.getInstance().getUserInfo()?.mobile
        findViewById<TextView>(R.id.tv_name).text = UserInfoManager.getInstance().getUserInfo()?.name
        findViewById<TextView>(R.id.tv_contact).text = UserInfoManager.getInstance().getUserInfo()?.contact
        findViewById<TextView>(R.id.tv_men_name).text = UserInfoManager.getInstance().getUserInfo()?.storeName
        findViewById<TextView>(R.id.tv_men_level).text = UserInfoManager.getInstance().getUserInfo()?.levelName
        findViewById<TextView>(R.id.tv_men_address).text = UserInfoManager.getInstance().getUserInfo()?.address
    }

    /**
     * Uses the same CropTransform as the request code 3 branch, so a remote avatar and a freshly
     * cropped local one look alike.
     */
    override fun updateDealerAvatarView(url: String) {
        val options = RequestOptions().transform(CropTransform())
        Glide.with(context).load(url).apply(options).into(findViewById<ImageView>(R.id.iv_head))
    }

    private fun initPhotoDialog() {
        val items = ArrayList<String>()
        items.add("拍照")
        items.add("相册")

        // Built once and reused for every tap; checkCameraPermission checks isAdded before showing
        // it.
        listDialog = BottomListDialog.newInstance(items, 0)
        listDialog?.setListener(object : BottomListDialog.OnButtonClickListener {
            override fun onButtonClick(buttonText: String) {
                // Branches are matched on the button label against the items list, so labels and
                // branches must stay in sync; only the camera branch keeps a Uri, which request
                // code 1 then crops.
                when (buttonText) {
                    items[0] -> {
                        mTempImageUri = ImagePicker.takePhoto(this@PersonalCenterActivity, StorageUtil.createPictureFile())
                    }
                    items[1] -> {
                        ImagePicker.pickFromAlbum(this@PersonalCenterActivity)
                    }
                }

            }
        })
    }

    override fun showUploadingDialog() {
        progressDialog?.show()
    }

    override fun dismissUploadingDialog() {
        progressDialog?.dismiss()
    }

    override fun onClick(view: View?) {
        // Throws if view is null; both avatar views lead to the same permission check.
        when (view!!.id) {
            R.id.tv_head -> checkCameraPermission()

            R.id.iv_head -> checkCameraPermission()

            R.id.tv_contact_1 -> Navigator.ActivityNavigator.navigate(this, ChangePhoneActivity::class.java)

            R.id.iv_arrow -> Navigator.ActivityNavigator.navigate(this, ChangePhoneActivity::class.java)

            else -> super.onClick(view)
        }
    }

    @SuppressLint("CommitTransaction")
    private fun checkCameraPermission() {
        // Each tap builds a new helper and listener, replacing the previous one.
        permissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted(requestCode: Int, grantResult: Int, deniedPermissions: Array<String>) {
                when (requestCode) {
                    RuntimePermissionHelper.PERMISSION_CAMERA -> {
                        // The dialog opens only when grantResult is 0 and hasPermissions confirms
                        // the full list borrowed from ApplyAccountActivity; otherwise the user is
                        // sent to settings with a toast.
                        if (grantResult == 0 && permissionHelper!!.hasPermissions(ApplyAccountActivity.PermissionCodes.getPermissions())) {
                            // Showing a fragment that is already added throws
                            // IllegalStateException, so repeated grants while it is open are
                            // ignored.
                            if (!listDialog!!.isAdded) {
                                listDialog!!.show(supportFragmentManager.beginTransaction(), "problemDialog")
                            }
                        } else {
                            DisplayUtils.openSecurityOrAppSettings(context)
                            ToastUtils.showToast("请去应用设置内开启拍照权限")
                        }
                    }
                }
            }
        })
        // Runs after the listener is in place; the answer comes back through
        // onRequestPermissionsResult.
        permissionHelper!!.grantPermissions(RuntimePermissionHelper.PERMISSION_CAMERA, ApplyAccountActivity.PermissionCodes.getPermissions())
    }

    /**
     * The token is stored app-wide before the upload; if no crop is pending, only the progress
     * dialog is closed.
     */
    override fun onUpdateFileToken(token: String) {
        AppState.setFileToken(token)

        if (mCropImageUri != null) {
            mPresenter.uploadAvatar(mCropImageUri!!)
        } else {
            dismissUploadingDialog()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding the helper's listener never fires; it is null until the first
        // permission check.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // photo taken with the camera: crop it
            1 ->
                mCropImageUri = if (resultCode == RESULT_OK) {
                    // Crops from mTempImageUri, which may have been restored by the state saver; a
                    // cancelled photo clears any earlier crop.
                    ImagePicker.cropImage(this, mTempImageUri, StorageUtil.createPictureFile())
                } else {
                    null
                }

            // image picked from the album: crop it
            2 ->
                if (resultCode == RESULT_OK) {
                    // Unlike code 1, a cancelled album pick leaves the previous mCropImageUri
                    // untouched.
                    mCropImageUri = ImagePicker.cropImage(this, data?.data, StorageUtil.createPictureFile())
                }

            // cropped image ready: show it and upload
            3 ->
                if (resultCode == RESULT_OK && mCropImageUri != null) {
                    // Shows the local crop at once and then calls the presenter; a failed crop or
                    // a missing Uri clears mCropImageUri, so onUpdateFileToken uploads nothing.
                    Glide.with(context).load(mCropImageUri).apply(RequestOptions().transform(CropTransform())).into(findViewById<ImageView>(R.id.iv_head))
                    mPresenter.updateHeadImage()
                } else {
                    mCropImageUri = null
                }
            else -> {
            }
        }
    }
}
