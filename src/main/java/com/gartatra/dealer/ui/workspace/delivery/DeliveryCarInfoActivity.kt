/*
 * Collects, checks and uploads nine delivery photos and, unless the car is dispatched, a
 * display-car plate number for one order. It runs in one of three modes taken from the launch
 * intent: new entry, re-edit, or read-only display. Tapping an image slot records its index in
 * mImageIndex, asks for camera and storage permissions, and then offers camera or album. The
 * result comes back through onActivityResult and moves from the pending array into the confirmed
 * slot. On submit, the fields are checked and a confirm dialog is shown. Once onUpdateFileToken
 * arrives, the filled slots go to the presenter. The uploaded URLs are then mapped to named fields
 * in onUploadImagesSuccess and submitted.
 */
package com.gartatra.dealer.ui.workspace.delivery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.util.ArrayMap
import android.view.View
import android.widget.ImageView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.DeliveryInfoBean
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.ActivityNavigator
import com.gartatra.dealer.util.DisplayUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ImagePicker
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.StorageUtil
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.BottomListDialog
import com.gartatra.dealer.widget.RoundProgressDialog
import kotlinx.android.synthetic.main.activity_delivery_car_info.*

@Suppress("DEPRECATION")
class DeliveryCarInfoActivity : MVPTitleBarActivity<DeliveryCarInfoContract.View, DeliveryCarInfoPresenter>(),
        AppAlertDialog.OnButtonClickListener,
        RuntimePermissionHelper.OnPermissionGrantedListener,
        DeliveryCarInfoContract.View {

    // Intent extra keys and mode values. The mode values are 0 for new entry, 1 for display and 2
    // for re-edit. IMAGE_COUNT sizes both URI arrays and matches the nine image views.
    companion object {
        const val EXTRA_VIEW_TYPE: String = "type"
        const val EXTRA_ORDER_NO: String = "orderNo"
        const val EXTRA_CAR_DISPATCH: String = "dispatch"

        const val TYPE_DELIVERY_CAR_INFO = 0
        const val TYPE_REEDIT_CAR_INFO = 2
        const val TYPE_SHOW_CAR_INFO = 1

        const val IMAGE_COUNT = 9

        const val CAR_NUM_LENGTH = 7

        /**
         * Both permissions are requested together, and the photo-source dialog opens only when all
         * of them are held.
         */
        val PERMISSIONS: Array<String> = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Store order number.
     */
    @State
    var orderNo: String = ""

    @State
    var carType: String = "SELF"

    // One of the TYPE_ constants. It decides whether the slots are clickable, whether the submit
    // button shows, and which upload path onUpdateFileToken takes.
    @State
    var mType: Int = TYPE_DELIVERY_CAR_INFO

    // When true, the plate-number section is hidden, and the plate is neither validated nor sent.
    @State
    var mCarDispatch: Boolean = false

    // Confirmed image per slot, where index i belongs to ivImage(i+1). Null means no local image
    // yet. It is allocated in onCreate only on a fresh start; after recreation it relies on state
    // restoration to fill this lateinit field.
    @State
    lateinit var mImageUriList: Array<Uri?>
    // Pending URI per slot, written before a picker result arrives. It is copied into
    // mImageUriList only on RESULT_OK, so a cancelled capture keeps the slot's previous image.
    @State
    lateinit var mTempImageUriList: Array<Uri?>
    // Slot being filled. It is kept in saved state so that a result delivered after recreation
    // still lands in the slot that was tapped.
    @State
    var mImageIndex: Int = 0

    private lateinit var takePhotoDialog: BottomListDialog

    private lateinit var permissionHelper: RuntimePermissionHelper

    private lateinit var progressDialog: RoundProgressDialog

    // Set by updateDeliveryCarInfoViews. The re-edit upload is skipped while this is still null.
    private var deliveryCarInfo: DeliveryInfoBean? = null

    // imageViewList and imageIdList are parallel lists in the same order, so an index found in one
    // addresses the matching view in the other.
    private lateinit var imageViewList: List<ImageView>
    private lateinit var imageIdList: List<Int>

    override fun getLayout(): Int = R.layout.activity_delivery_car_info

    override fun createPresenter(): DeliveryCarInfoPresenter = DeliveryCarInfoPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)

        super.onCreate(savedInstanceState)

        // Intent extras are read only on a first launch; on recreation the @State fields keep
        // their saved values instead.
        if (savedInstanceState == null) {
            orderNo = intent.getStringExtra(EXTRA_ORDER_NO)
            mType = intent.getIntExtra(EXTRA_VIEW_TYPE, TYPE_DELIVERY_CAR_INFO)
            mCarDispatch = intent.getBooleanExtra(EXTRA_CAR_DISPATCH, false)
            mImageUriList = arrayOfNulls(IMAGE_COUNT)
            mTempImageUriList = arrayOfNulls(IMAGE_COUNT)
        }

        permissionHelper = RuntimePermissionHelper(this, this)

        initViews()

        if (mType == TYPE_REEDIT_CAR_INFO || mType == TYPE_SHOW_CAR_INFO) {
            mPresenter.fetchDeliveryInfo(orderNo)
        }
    }

    private fun initViews() {
        setTitle("交车资料")

        imageViewList =
                listOf(
                        ivImage1,
                        ivImage2,
                        ivImage3,
                        ivImage4,
                        ivImage5,
                        ivImage6,
                        ivImage7,
                        ivImage8,
                        ivImage9
                )

        imageIdList =
                listOf(
                        R.id.ivImage1,
                        R.id.ivImage2,
                        R.id.ivImage3,
                        R.id.ivImage4,
                        R.id.ivImage5,
                        R.id.ivImage6,
                        R.id.ivImage7,
                        R.id.ivImage8,
                        R.id.ivImage9
                )

        // New entry needs no fetch, so loading ends at once. Re-edit and display wait for
        // fetchDeliveryInfo to fill the views.
        when (mType) {
            TYPE_DELIVERY_CAR_INFO -> {
                completeLoading()

                for (view in imageViewList) {
                    view.setOnClickListener(this)
                }

                showCarPlateNum(!mCarDispatch, true)
            }

            // Re-edit keeps the slots and plate editable but hides the sample images and relabels
            // the submit button.
            TYPE_REEDIT_CAR_INFO -> {
                mPresenter.fetchDeliveryInfo(orderNo)

                for (view in imageViewList) {
                    view.setOnClickListener(this)
                }

                showCarPlateNum(!mCarDispatch, true)

                showExampleViews(false)

                btnSubmit.text = "保存并提交"
                btnSubmit.visibility = View.VISIBLE
            }

            else -> {
                // Display mode attaches no click listeners to the slots or plate, and hides
                // submit, so the screen is read-only.
                mPresenter.fetchDeliveryInfo(orderNo)

                showCarPlateNum(!mCarDispatch, false)

                showExampleViews(false)

                btnSubmit.visibility = View.GONE
            }
        }

        progressDialog = RoundProgressDialog(getContext(), "")

        initPhotoDialog()
    }

    // Shows or hides the sample images and their divider. It moves ivImage4's top margin to dp_31
    // when the samples are shown and to dp_50 when they are hidden. The params must be reassigned
    // for the new margin to be applied.
    private fun showExampleViews(visible: Boolean) {
        val visibility: Int
        if (visible) {
            visibility = View.VISIBLE
            val params = ivImage4.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_31)
            ivImage4.layoutParams = params
        } else {
            visibility = View.GONE
            val params = ivImage4.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_50)
            ivImage4.layoutParams = params
        }
        ivExampleImage1.visibility = visibility
        ivExampleImage2.visibility = visibility
        ivExampleImage3.visibility = visibility
        tvExample.visibility = visibility
        vwExampleLineStart.visibility = visibility
        vwExampleLineEnd.visibility = visibility
    }

    private fun initPhotoDialog() {
        val list: java.util.ArrayList<String> = java.util.ArrayList()
        list.add("拍照")
        list.add("相册")
        takePhotoDialog = BottomListDialog.newInstance(list, 0)
        // For the first option, the camera output URI is stored in the pending slot right away,
        // because the result for it carries no data. The album option stores nothing until
        // onActivityResult reads data.data.
        takePhotoDialog.setListener { name ->
            when (name) {
                "拍照" -> {
                    mTempImageUriList[mImageIndex] = ImagePicker.takePhoto(this, StorageUtil.createTempImageFile())
                }

                "相册" -> {
                    ImagePicker.pickFromAlbum(this)
                }
            }
        }
    }

    // Confirmation before upload. Its enter button, handled in onAlertButtonClick, starts the
    // upload.
    private fun showDeliveryAlertDialog() {
        val dialog = AppAlertDialog.newInstance(
                this,
                R.string.alert_dialog_title_tip,
                R.string.delivery_car_info_tip_content
        )
        dialog.setContentGravity(0)
        dialog.show(supportFragmentManager, null)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCarPlateNum -> mPresenter.fetchDealerShowCars(orderNo)

            in imageIdList -> {
                val imageIndex = imageIdList.indexOf(view?.id)
                if (imageIndex != -1) {
                    mImageIndex = imageIndex
                    requestCameraPermissions()
                }
            }

            R.id.btnSubmit -> {
                // Re-edit skips the completeness check, since only the slots that were changed are
                // uploaded there.
                if (mType == TYPE_REEDIT_CAR_INFO) {
                    showDeliveryAlertDialog()
                } else {
                    // Only the first missing item, in slot order 0 to 8 and then the plate,
                    // produces a message per tap. For example, if slots 0 and 5 are both empty,
                    // only the slot 0 message shows.
                    if (!hasAllImages() || !hasCarPlateNum()) {
                        when {
                            mImageUriList[0] == null -> {
                                ToastUtils.showToast("请上传人车合影照片")
                            }

                            mImageUriList[1] == null -> {
                                ToastUtils.showToast("请上传身份证与车辆铭牌合照")
                            }

                            mImageUriList[2] == null -> {
                                ToastUtils.showToast("请上传纸质提车单照片")
                            }

                            mImageUriList[3] == null -> {
                                ToastUtils.showToast("请上传还款卡正面照图片")
                            }

                            mImageUriList[4] == null -> {
                                ToastUtils.showToast("请上传还款卡反面照图片")
                            }

                            mImageUriList[5] == null -> {
                                ToastUtils.showToast("请上传驾驶证正本图片")
                            }

                            mImageUriList[6] == null -> {
                                ToastUtils.showToast("请上传驾驶证副本图片")
                            }

                            mImageUriList[7] == null -> {
                                ToastUtils.showToast("请上传身份证正面照图片")
                            }

                            mImageUriList[8] == null -> {
                                ToastUtils.showToast("请上传身份证反面照图片")
                            }

                            // This branch is reached only once all nine images exist, so the
                            // remaining gap is the plate.
                            !mCarDispatch -> {
                                val carPlateNum = tvCarPlateNum.text
                                if (carPlateNum.isEmpty()) {
                                    ToastUtils.showToast("请选择展车车牌号")
                                }
                            }
                        }
                    } else {
                        showDeliveryAlertDialog()
                    }
                }
            }

            else -> super.onClick(view)
        }
    }

    /**
     * The alert dialog button click callback.
     */
    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        // The dialog is dismissed for any button, but the upload starts only for the enter button.
        dialog?.dismissAllowingStateLoss()
        if (view?.id == AppAlertDialog.BUTTON_ENTER) {
            mPresenter.startUploadImage()
        }
    }

    // Reloads the data only in display mode, where nothing local can be lost.
    override fun onSituationData() {
        super.onSituationData()
        if (mType == TYPE_SHOW_CAR_INFO) {
            mPresenter.fetchDeliveryInfo(orderNo)
        }
    }

    private fun requestCameraPermissions() {
        permissionHelper.grantPermissions(RuntimePermissionHelper.PERMISSION_CAMERA, PERMISSIONS)
    }

    /**
     * Callback when [Activity.requestPermissions] is called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Called when request permission result or denied.
     * @param requestCode The code used for request permission.
     * @param result 0 when the permissions were granted.
     * @param deniedPermissions The permission content which denied.
     */
    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        if (requestCode == RuntimePermissionHelper.PERMISSION_CAMERA) {
            // The held permissions are rechecked besides the result code. The isAdded guard keeps
            // repeated taps from adding the same dialog fragment twice, which would throw.
            if (result == 0 && permissionHelper.hasPermissions(PERMISSIONS)) {
                if (!takePhotoDialog.isAdded) {
                    takePhotoDialog.show(supportFragmentManager, "problemDialog")
                }
            } else {
                // On denial, the user is sent to the settings screen with a hint, because the
                // request is not repeated here.
                DisplayUtils.openSecurityOrAppSettings(getContext())
                ToastUtils.showToast("请去应用设置内开启拍照权限")
            }
        }
    }

    // Promotes the pending URI for the current slot to the confirmed list and shows it in the
    // matching view.
    private fun updateImageView() {
        mImageUriList[mImageIndex] = mTempImageUriList[mImageIndex]
        val imageView = getDestImageView()
        imageView?.let {
            ImageLoader.loadUri(getContext(), it, mImageUriList[mImageIndex])
        }
    }

    private fun hasCarPlateNum(): Boolean {
        // A dispatched car needs no plate, so it always passes.
        if (mCarDispatch) return true
        val carPlateNum = tvCarPlateNum.text
        return carPlateNum.isNotEmpty()
    }

    // False as soon as any of the nine slots is still null.
    private fun hasAllImages(): Boolean {
        for (uri in mImageUriList) {
            if (uri == null) {
                return false
            }
        }
        return true
    }

    private fun getDestImageView(): ImageView? {
        return imageViewList.getOrNull(mImageIndex)
    }

    // Hiding the section is separate from editing. When the field is not editable it gets no
    // listener or arrow, so the plate text is display-only.
    private fun showCarPlateNum(visible: Boolean, editable: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        tvCarInfo.visibility = visibility
        vwCarInfoLine.visibility = visibility
        llCarPlateNum.visibility = visibility

        if (editable) {
            tvCarPlateNum.setOnClickListener(this)
            tvCarPlateNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_arrow, 0)
            tvCarPlateNum.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_7)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1, the URI already stored in the pending slot is promoted. For code 2,
        // the returned data URI is stored first and then promoted. Any result other than RESULT_OK
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    updateImageView()
                }

                2 -> {
                    mTempImageUriList[mImageIndex] = data?.data
                    updateImageView()
                }
            }
        }
    }

    // Called once the delivery is submitted; the order's screen reloads on this result.
    override fun navBack() {
        // The result is set before leaving so that it reaches the caller.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun onUpdateFileToken(token: String) {
        val uriList: ArrayList<Uri> = ArrayList()
        // Re-edit sends (slot index, uri) pairs for filled slots only, so each new image keeps its
        // position. For example, if only slots 2 and 7 were changed, the presenter gets
        // [(2,u2),(7,u7)].
        if (mType == TYPE_REEDIT_CAR_INFO) {
            val slotUris: ArrayList<Pair<Int, Uri>> = ArrayList()
            for (i in 0 until mImageUriList.size) {
                mImageUriList[i]?.let { uri -> slotUris.add(Pair(i, uri)) }
            }
            deliveryCarInfo?.let {
                mPresenter.uploadUpdateImages(it, slotUris)
            }
        } else {
            // New entry sends the URIs in slot order. Submit required all nine, so this list has
            // nine entries, ordered from ivImage1 to ivImage9.
            for (uri in mImageUriList) {
                uri?.let { uriList.add(uri) }
            }
            mPresenter.uploadImages(uriList)
        }
    }

    override fun dismissLongTimeDialog() {
        progressDialog.dismiss()
    }

    override fun showLongTimeDialog() {
        progressDialog.show()
    }

    // Maps URLs by position, so urlList must follow slot order. If an index is missing, the
    // IndexOutOfBoundsException is caught and printed, and nothing is submitted.
    override fun onUploadImagesSuccess(urlList: List<String>) {
        try {
            val paramMap: ArrayMap<String, Any> = ArrayMap()
            paramMap["orderNo"] = orderNo
            // The plate key is included only when the plate section was in use.
            if (!mCarDispatch) {
                paramMap["licensePlateNo"] = tvCarPlateNum.text.toString()
            }

            paramMap["manAndCarImg"] = urlList[0]
            paramMap["idCardAndNameplateImg"] = urlList[1]
            paramMap["deliverListImg"] = urlList[2]
            paramMap["bankCardFrontImg"] = urlList[3]
            paramMap["bankCardBackImg"] = urlList[4]
            paramMap["drivingLicenseOriginalImg"] = urlList[5]
            paramMap["drivingLicenseCopyImg"] = urlList[6]
            paramMap["idCardFrontImg"] = urlList[7]
            paramMap["idCardBackImg"] = urlList[8]

            mPresenter.submitDeliverInfo(orderNo, paramMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun navToContract(url: String) {
        ActivityNavigator.navToContract(this, url)
    }

    // Remote thumbnails are loaded straight into the views without filling mImageUriList. Because
    // of this, in re-edit only the slots picked again are non-null and get uploaded.
    override fun updateDeliveryCarInfoViews(deliveryInfoBean: DeliveryInfoBean) {
        if (!mCarDispatch) {
            tvCarPlateNum.text = deliveryInfoBean.licensePlateNo
        }

        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.manAndCarImg, ivImage1)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.idCardAndNameplateImg, ivImage2)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.deliverListImg, ivImage3)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.bankCardFrontImg, ivImage4)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.bankCardBackImg, ivImage5)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.drivingLicenseOriginalImg, ivImage6)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.drivingLicenseCopyImg, ivImage7)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.idCardFrontImg, ivImage8)
        ImageLoader.loadRoundedThumb(getContext(), deliveryInfoBean.pictures.idCardBackImg, ivImage9)

        deliveryCarInfo = deliveryInfoBean
    }

    override fun showCarPickerView(carList: List<String>) {
        // options1 indexes directly into carList, and the picker opens with the first car
        // selected.
        val pv = OptionsPickerBuilder(getContext(), OnOptionsSelectListener { options1, option2, options3, v ->
            tvCarPlateNum.text = carList[options1]
        })
                .setTitleText("选择门店展车")
                .setTitleSize(15)
                .setContentTextSize(15)
                .setSubCalSize(14).build<String>()
        pv.setPicker(carList)
        pv.setSelectOptions(0)
        pv.show()
    }
}
