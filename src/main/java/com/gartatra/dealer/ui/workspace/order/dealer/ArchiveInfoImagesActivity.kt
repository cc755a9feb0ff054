/*
 * Lets a dealer view, fill in or add to an order's platform archive photos: a grid of thirteen
 * fixed photo slots followed by a growing list of other-file images. Tapping a cell stores its
 * position in mImageIndex, asks for camera permissions, then offers camera or gallery, and
 * onActivityResult writes the chosen Uri into the adapter's UploadArchiveImageSet through
 * updateImageUriByIndex. mEditType, read once from the intent, drives both the activity and
 * ImageAdapter: 1 makes the grid read-only and hides submit, while other values allow picking,
 * deleting and submitting. Submitting checks all thirteen fixed photos, asks for confirmation,
 * then hands the order number, base info and image set to the presenter.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.ArchiveBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadArchiveImageSet
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.delivery.DeliveryCarInfoActivity
import com.gartatra.dealer.util.DisplayUtils
import com.gartatra.dealer.util.ImagePicker
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.StorageUtil
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.BottomListDialog
import com.gartatra.dealer.widget.recycleview.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_archive_info_images.*

class ArchiveInfoImagesActivity : MVPTitleBarActivity<ArchiveInfoImagesContract.View, ArchiveInfoImagesPresenter>(),
    AppAlertDialog.OnButtonClickListener, RuntimePermissionHelper.OnPermissionGrantedListener,
    ArchiveInfoImagesContract.View {

    // Keys for the confirmation dialog tag and for the intent extras that mark an append and carry
    // the base info; orderNo, editType and archiveInfo are read with literal keys in onCreate.
    companion object {
        const val TAG_TIP_DIALOG = "TIP"
        const val EXTRA_APPEND_INFO = "appendInfo"
        const val EXTRA_ARCHIVE_BASE_INFO = "baseInfo"
    }

    // Built in onCreate with this activity as both host and listener; grant results come back
    // through onPermissionGranted.
    private lateinit var permissionHelper: RuntimePermissionHelper

    private lateinit var imageAdapter: ImageAdapter

    // Camera-or-gallery chooser, created once in initViews and shown only from
    // onPermissionGranted.
    private lateinit var takePhotoDialog: BottomListDialog

    // One pending Uri per grid position (IMAGE_MAX_COUNT entries), indexed by mImageIndex; a
    // camera capture stores its target here before the camera returns, so onActivityResult can
    // still find it.
    @State
    lateinit var mTempImageUriList: Array<Uri?>

    @State
    var mAppend: Boolean = false
    // Server copy of an existing archive; when present, initViews seeds the adapter's image set
    // from it.
    @State
    var mArchiveInfo: ServerArchiveInfo? = null
    @State
    var mBaseInfo: ArchiveBaseInfo? = null
    // 1 is read-only (no submit button, no tap handlers, no presenter call); 0 and 2 are editable,
    // and 0 alone gets the first-submission confirmation text.
    @State
    var mEditType = 0

    // Kept only so onDestroy can dismiss a confirmation that is still showing.
    private var tipDialog: AppAlertDialog? = null

    override fun createPresenter(): ArchiveInfoImagesPresenter = ArchiveInfoImagesPresenter()

    override fun getLayout(): Int = R.layout.activity_archive_info_images

    // Grid position of the last tapped cell; it selects both the entry in mTempImageUriList and
    // the field that updateImageUriByIndex writes.
    @State
    var mImageIndex = 0
    @State
    lateinit var mOrderNo: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras are read only on first creation; after recreation these @State fields and
        // the pending Uri array are left as saved rather than reset from the intent.
        if (savedInstanceState == null) {
            mOrderNo = intent.getStringExtra("orderNo")
            mBaseInfo = intent.getParcelableExtra(EXTRA_ARCHIVE_BASE_INFO)
            mAppend = intent.getBooleanExtra(EXTRA_APPEND_INFO, false)
            // A supplement adds photos to an archive whose own photos stay locked, so it is edited.
            mEditType = if (mAppend) 2 else intent.getIntExtra("editType", 0)
            mArchiveInfo = intent.getParcelableExtra("archiveInfo")
            mTempImageUriList = arrayOfNulls(ImageAdapter.IMAGE_MAX_COUNT)
        }
        setTitle("平台归档资料")
        permissionHelper = RuntimePermissionHelper(this, this)
        // initViews needs mEditType, mAppend and mArchiveInfo already set, so it runs after them.
        initViews()
    }

    fun initViews() {
        // The adapter takes mEditType at construction and it is never changed afterwards, so the
        // grid's layout mode is fixed for the activity's life.
        imageAdapter = ImageAdapter(mEditType).also {
            it.onItemClickListener = object : BaseAdapter.OnItemClickListener(rcvImages) {
                override fun onItemClick(view: View?, position: Int) {
                    when (view?.id) {
                        R.id.image -> {
                            mImageIndex = position
                            takePhotoWithPermissions()
                        }
                        R.id.delete -> {
                            // The clicked cell's view is looked up by position and wrapped in a
                            // throwaway holder only to reach its delete button; the !! assumes the
                            // tapped cell is still laid out.
                            val viewHolder = (rcvImages.layoutManager as GridLayoutManager).findViewByPosition(position)!!
                                .let(::ImageViewHolder)
                            viewHolder.delete.visibility = View.GONE
                            imageAdapter.deleteItem(position)
                        }
                    }
                }
            }
            // Only type 1 hides submit; 2 and any other value show it.
            when (mEditType) {
                1 -> {
                    btnSubmit.visibility = View.GONE
                }
                2 -> {
                    btnSubmit.visibility = View.VISIBLE
                }
                else -> {
                    btnSubmit.visibility = View.VISIBLE
                }
            }

            // Each fixed slot takes only the first server image of its list, or null for a missing
            // or empty list; other files keep every image in order.
            mArchiveInfo?.let { serverArchiveBean ->
                it.imageSet.run {
                    idCardAndNameplateImage = serverArchiveBean.idCardAndNameplateImage?.getOrNull(0)?.image
                    manAndCarImage = serverArchiveBean.manAndCarImage?.getOrNull(0)?.image
                    deliverListImage = serverArchiveBean.deliverListImage?.getOrNull(0)?.image
                    insurancePolicyImage = serverArchiveBean.insurancePolicyImage?.getOrNull(0)?.image
                    commercialInsuranceImage = serverArchiveBean.commercialInsuranceImage?.getOrNull(0)?.image
                    purchaseTaxImage = serverArchiveBean.purchaseTaxImage?.getOrNull(0)?.image
                    carQualifiedImage = serverArchiveBean.carQualifiedImage?.getOrNull(0)?.image
                    carNameplateImage = serverArchiveBean.carNameplateImage?.getOrNull(0)?.image
                    carFrontImage = serverArchiveBean.carFrontImage?.getOrNull(0)?.image
                    carRegistrationImage = serverArchiveBean.carRegistrationImage?.getOrNull(0)?.image
                    purchaseInvoiceImage = serverArchiveBean.purchaseInvoiceImage?.getOrNull(0)?.image
                    gpsCarNameplateImage = serverArchiveBean.gpsCarNameplateImage?.getOrNull(0)?.image
                    drivingLicenseImage = serverArchiveBean.drivingLicenseImage?.getOrNull(0)?.image
                    serverArchiveBean.otherFileImage?.let { otherFileImages ->
                        otherFileImage = otherFileImages.mapTo(ArrayList<Any?>()) { imageBean -> imageBean.image }
                    }
                }
            }

            if (mAppend) {
                // In append mode every slot the server already filled is locked. Example: 3 server
                // other images give 13 + 3 = 16, so positions 0 to 15 lose their tap and delete
                // handlers and position 16 is the first open slot.
                val disableCount = (mArchiveInfo?.otherFileImage?.size ?: 0) + ImageAdapter.BASE_IMAGE_COUNT
                it.disableCount = disableCount
            }

            rcvImages.adapter = it
        }

        rcvImages.isNestedScrollingEnabled = false
        rcvImages.addItemDecoration(SpacesItemDecoration(3,
            resources.getDimensionPixelSize(R.dimen.dp_4),
            false
        ))

        // Options are matched by their label text in the listener below, so the labels here and
        // there must stay identical.
        takePhotoDialog = arrayListOf("拍照", "相册").let { BottomListDialog.newInstance(it, 0) }
        takePhotoDialog.setListener {
            when (it) {
                "拍照" -> {
                    // The camera target Uri is saved before the camera returns, because the result
                    // for request code 1 is handled without reading the returned intent and
                    // updateImageUriByIndex takes the Uri from here.
                    mTempImageUriList[mImageIndex] =
                            ImagePicker.takePhoto(this, StorageUtil.createTempImageFile())
                }
                "相册" -> ImagePicker.pickFromGallery(this)
            }
        }
    }

    // Submit checks the thirteen fixed slots in grid order and toasts only the first missing one;
    // other-file images are optional. When all are present it only shows the confirmation, and the
    // upload waits for onAlertButtonClick.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                with(imageAdapter.imageSet) {
                    if (idCardAndNameplateImage == null) {
                        ToastUtils.showToast("请上传身份证与车辆铭牌合照")

                    } else if (manAndCarImage == null) {
                        ToastUtils.showToast("请上传人车合影")

                    } else if (deliverListImage == null) {
                        ToastUtils.showToast("请上传纸质提车单照片")

                    } else if (insurancePolicyImage == null) {
                        ToastUtils.showToast("请上传交强险保单照")

                    } else if (commercialInsuranceImage == null) {
                        ToastUtils.showToast("请上传商业险保单照")

                    } else if (purchaseTaxImage == null) {
                        ToastUtils.showToast("请上传购置税票据照")

                    } else if (carQualifiedImage == null) {
                        ToastUtils.showToast("请上传车辆合格证照")

                    } else if (carNameplateImage == null) {
                        ToastUtils.showToast("请上传车辆铭牌照")

                    } else if (carFrontImage == null) {
                        ToastUtils.showToast("请上传车辆正面照")

                    } else if (carRegistrationImage == null) {
                        ToastUtils.showToast("请上传机动车登记证照")

                    } else if (purchaseInvoiceImage == null) {
                        ToastUtils.showToast("请上传购车发票照")

                    } else if (gpsCarNameplateImage == null) {
                        ToastUtils.showToast("请上传GPS与车辆铭牌合照")

                    } else if (drivingLicenseImage == null) {
                        ToastUtils.showToast("请上传行驶证照")

                    } else {
                        // The message differs for mEditType 0 versus any other value; the dialog
                        // is kept in tipDialog so onDestroy can dismiss it.
                        tipDialog = AppAlertDialog.newInstance("提示",
                                if (mEditType == 0)
                                    "确定提交平台归档资料？" else "确定提交补充资料？")?.apply {
                            setButtonStyle(-2147483645)
                            setEnterText("确认提交")
                            show(supportFragmentManager, TAG_TIP_DIALOG)
                        }

                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss is used because by onDestroy the state may already be saved,
        // when a plain dismiss would fail.
        tipDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    // Only the enter button submits; any button, including cancel, dismisses the dialog.
    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        when (view?.id) {
            AppAlertDialog.BUTTON_ENTER -> {
                submitCreditInfo()
            }
        }
        dialog?.dismissAllowingStateLoss()
    }

    // Repeats the onClick checks against the current set; with all fixed photos present it sends
    // the order number, base info and image set to the presenter unless mEditType is 1, and does
    // nothing when mBaseInfo is null.
    private fun submitCreditInfo() {
        with(imageAdapter.imageSet) {
            if (idCardAndNameplateImage == null) {
                ToastUtils.showToast("请上传身份证与车辆铭牌合照")

            } else if (manAndCarImage == null) {
                ToastUtils.showToast("请上传人车合影")

            } else if (deliverListImage == null) {
                ToastUtils.showToast("请上传纸质提车单照片")

            } else if (insurancePolicyImage == null) {
                ToastUtils.showToast("请上传交强险保单照")

            } else if (commercialInsuranceImage == null) {
                ToastUtils.showToast("请上传商业险保单照")

            } else if (purchaseTaxImage == null) {
                ToastUtils.showToast("请上传购置税票据照")

            } else if (carQualifiedImage == null) {
                ToastUtils.showToast("请上传车辆合格证照")

            } else if (carNameplateImage == null) {
                ToastUtils.showToast("请上传车辆铭牌照")

            } else if (carFrontImage == null) {
                ToastUtils.showToast("请上传车辆正面照")

            } else if (carRegistrationImage == null) {
                ToastUtils.showToast("请上传机动车登记证照")

            } else if (purchaseInvoiceImage == null) {
                ToastUtils.showToast("请上传购车发票照")

            } else if (gpsCarNameplateImage == null) {
                ToastUtils.showToast("请上传GPS与车辆铭牌合照")

            } else if (drivingLicenseImage == null) {
                ToastUtils.showToast("请上传行驶证照")

            } else if (mEditType != 1) {
                mBaseInfo?.let {
                    mPresenter.editArchiveInfo(mOrderNo, it, this)
                }
            }
        }
    }

    // Asks for the camera-related permissions under PERMISSION_CAMERA; the outcome is delivered to
    // onPermissionGranted with that request code.
    private fun takePhotoWithPermissions() {
        permissionHelper.grantPermissions(RuntimePermissionHelper.PERMISSION_CAMERA,
            DeliveryCarInfoActivity.PERMISSIONS)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the helper match the system result to its pending request and call back
        // onPermissionGranted.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, grantedStatus: Int, deniedPermissionList: Array<String>) {
        when (requestCode) {
            RuntimePermissionHelper.PERMISSION_CAMERA -> {
                // grantedStatus 0 together with a fresh hasPermissions check counts as granted;
                // anything else opens the settings screen with a toast. The isAdded check keeps a
                // repeated grant from adding the same dialog fragment twice.
                if (grantedStatus == 0
                        && permissionHelper.hasPermissions(DeliveryCarInfoActivity.PERMISSIONS)) {
                    if (!takePhotoDialog.isAdded) {
                        takePhotoDialog.show(supportFragmentManager, "problemDialog")
                    }

                } else {
                    DisplayUtils.openSecurityOrAppSettings(context)
                    ToastUtils.showToast("请去应用设置内开启拍照权限")
                }
            }
        }
    }

    // The picked images live only in the adapter's set, so they are kept with the saved state and
    // put back after initViews has filled the set from the server.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("imageSet", imageAdapter.imageSet)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getParcelable<UploadArchiveImageSet>("imageSet")?.let { imageAdapter.imageSet = it }
    }

    // Only RESULT_OK is handled, so a cancelled pick leaves the slot unchanged. For request code 2
    // the returned intent's Uri is stored first; for code 1 the Uri saved when the camera was
    // started is used.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    mTempImageUriList[mImageIndex] = data?.data
                    updateImageUriByIndex()
                }
                1 -> {
                    updateImageUriByIndex()
                }
            }
        }
    }

    // Contract callback from the presenter that opens the order detail screen for the given order.
    override fun navBackToOrderDetail(orderNo: String) {
        Navigator.ActivityNavigator.toOrderDetail(this, orderNo)
    }

    /**
     * use when [onActivityResult]
     */
    private fun updateImageUriByIndex() {
        // Positions 0 to 12 map to the fixed fields in grid order, matching ImageAdapter.getItem's
        // editable branch. Higher positions address otherFileImage at mImageIndex minus
        // BASE_IMAGE_COUNT: an occupied index is replaced in place, an empty one appends. Example:
        // with two other images, tapping position 15 gives index 2, getOrNull returns null and the
        // Uri is appended as the third.
        val data = mTempImageUriList[mImageIndex]
        imageAdapter.imageSet.run {
            when (mImageIndex) {
                0 -> idCardAndNameplateImage = data
                1 -> manAndCarImage = data
                2 -> deliverListImage = data
                3 -> insurancePolicyImage = data
                4 -> commercialInsuranceImage = data
                5 -> purchaseTaxImage = data
                6 -> carQualifiedImage = data
                7 -> carNameplateImage = data
                8 -> carFrontImage = data
                9 -> carRegistrationImage = data
                10 -> purchaseInvoiceImage = data
                11 -> gpsCarNameplateImage = data
                12 -> drivingLicenseImage = data
                else -> {
                    if (otherFileImage == null) {
                        otherFileImage = arrayListOf()
                    }
                    val otherImageIndex = mImageIndex - ImageAdapter.BASE_IMAGE_COUNT
                    val imageUri = otherFileImage?.getOrNull(otherImageIndex)
                    // A fixed slot is assigned even when data is null, but an other-file slot with
                    // null data returns here before the adapter is notified.
                    if (data != null) {
                        if (imageUri == null) {
                            otherFileImage?.add(data)
                        } else {
                            otherFileImage?.removeAt(otherImageIndex)
                            otherFileImage?.add(otherImageIndex, data)
                        }


                    } else {
                        return
                    }
                }
            }
        }
        // A full refresh, since an append also grows getItemCount and moves the add cell.
        imageAdapter.notifyDataSetChanged()
    }

    // Renders the grid from imageSet; cell positions, item count, captions and click handlers all
    // depend on editType and, in type 1, on whether the GPS photo exists.
    class ImageAdapter(private val editType: Int) : RecyclerView.Adapter<ImageViewHolder>() {
        companion object {
            /**
             * IMAGE_MAX_COUNT caps the editable grid's cells; BASE_IMAGE_COUNT is the number of
             * fixed slots that come before the other files.
             */
            const val IMAGE_MAX_COUNT = 33


            const val BASE_IMAGE_COUNT = 13
        }

        /**
         * Positions below this value are shown without delete or tap handlers; 0 locks nothing.
         */
        var disableCount = 0

        var onItemClickListener: BaseAdapter.OnItemClickListener? = null

        /**
         * The images on display, holding picked Uris alongside the server's image values; the
         * activity writes into it and replaces it on restore.
         */
        var imageSet = UploadArchiveImageSet()

        /**
         * Null and empty strings count as missing; any other value, including a Uri, is handed to
         * Glide.
         */
        private fun isValidImage(image: Any?): Boolean {
            return if (image == null) {
                false
            } else if (image is String) {
                image.isNotEmpty()
            } else true
        }

        /**
         * In read-only mode without a GPS photo, slot 11 is dropped and everything after it moves
         * up one: position 11 shows the driving licence and position 12 the first other file,
         * since 12 - 13 + 1 = 0. Otherwise positions 0 to 12 are the fixed fields and 13 onward
         * the other files.
         */
        fun getItem(position: Int) = if (editType == 1
                && imageSet.gpsCarNameplateImage == null) { // 省略GPS与车辆铭牌合照

            when (position) {
                0 -> imageSet.idCardAndNameplateImage
                1 -> imageSet.manAndCarImage
                2 -> imageSet.deliverListImage
                3 -> imageSet.insurancePolicyImage
                4 -> imageSet.commercialInsuranceImage
                5 -> imageSet.purchaseTaxImage
                6 -> imageSet.carQualifiedImage
                7 -> imageSet.carNameplateImage
                8 -> imageSet.carFrontImage
                9 -> imageSet.carRegistrationImage
                10 -> imageSet.purchaseInvoiceImage
                11 -> imageSet.drivingLicenseImage
                else -> {
                    imageSet.otherFileImage?.getOrNull(position - BASE_IMAGE_COUNT
                            + 1)
                }
            }
        } else {
            when (position) {
                0 -> imageSet.idCardAndNameplateImage
                1 -> imageSet.manAndCarImage
                2 -> imageSet.deliverListImage
                3 -> imageSet.insurancePolicyImage
                4 -> imageSet.commercialInsuranceImage
                5 -> imageSet.purchaseTaxImage
                6 -> imageSet.carQualifiedImage
                7 -> imageSet.carNameplateImage
                8 -> imageSet.carFrontImage
                9 -> imageSet.carRegistrationImage
                10 -> imageSet.purchaseInvoiceImage
                11 -> imageSet.gpsCarNameplateImage
                12 -> imageSet.drivingLicenseImage
                else -> {
                    imageSet.otherFileImage?.getOrNull(position - BASE_IMAGE_COUNT)
                }
            }
        }

        /**
         * Read-only grids show exactly the stored images, one fewer without the GPS photo;
         * editable grids add one cell for a new image and are capped at IMAGE_MAX_COUNT. Example:
         * 5 other images give 13 + 5 + 1 = 19 cells; 20 give 34, capped to 33, so no add cell
         * remains.
         */
        override fun getItemCount(): Int {
            return if (editType == 1) { // 无GPS与车辆铭牌合照时少一格
                BASE_IMAGE_COUNT + (imageSet.otherFileImage?.size ?: 0) + if (imageSet.gpsCarNameplateImage == null) -1 else 0
            } else {
                (BASE_IMAGE_COUNT + (imageSet.otherFileImage?.size ?: 0) + 1).let {
                    when {
                        it <= BASE_IMAGE_COUNT -> BASE_IMAGE_COUNT + 1
                        it > IMAGE_MAX_COUNT -> IMAGE_MAX_COUNT
                        else -> it
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return LayoutInflater.from(parent.context).inflate(
                    R.layout.item_dealer_car_image_edit, parent, false
            ).let(::ImageViewHolder)
        }

        /**
         * When empty, the last cell gets the plus artwork as the add cell and other cells get the
         * photo placeholder. Each later step can only hide the delete button or clear handlers, so
         * editType 1 and disableCount override the earlier visibility.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = getItem(position)
            if (isValidImage(image)) {
                Glide.with(holder.itemView).load(image).into(holder.image)
            } else {
                if (position == itemCount - 1) {
                    Glide.with(holder.itemView).load(R.drawable.ic_add_car_image_plus_bg).into(holder.image)

                } else {
                    Glide.with(holder.itemView).load(R.drawable.ic_car_select_photo).into(holder.image)

                }
            }
            // Delete is offered only for a stored image at position 13 or later; fixed slots can
            // be replaced but not removed.
            if (image == null) {
                holder.delete.visibility = View.GONE
            } else if (position >= BASE_IMAGE_COUNT) {
                holder.delete.visibility = View.VISIBLE
            } else {
                holder.delete.visibility = View.GONE
            }
            when (editType) {
                1 -> {
                    holder.delete.visibility = View.GONE
                    holder.delete.setOnClickListener(null)
                    holder.image.setOnClickListener(null)
                }
                else -> {
                    holder.delete.setOnClickListener(onItemClickListener)
                    holder.image.setOnClickListener(onItemClickListener)
                }
            }
            // Runs after the listeners are set, so locked positions end with none whatever the
            // editType.
            if (position < disableCount) {
                holder.delete.visibility = View.GONE
                holder.delete.setOnClickListener(null)
                holder.image.setOnClickListener(null)
            }
            // Captions follow the same shifted order as getItem so each caption matches its image.
            with(holder.infoName) {
                text = if (editType == 1
                        && imageSet.gpsCarNameplateImage == null) { // 省略GPS与车辆铭牌合照

                    when (position) {
                        0 -> "身份证与\n车辆铭牌合照"
                        1 -> "人车合影\n（需把牌照拍入）"
                        2 -> "纸质提车单\n照片"
                        3 -> "交强险保单照"
                        4 -> "商业险保单照"
                        5 -> "购置税票据照"
                        6 -> "车辆合格证照"
                        7 -> "车辆铭牌照"
                        8 -> "车辆正面照"
                        9 -> "机动车登记证照"
                        10 -> "购车发票照"
                        11 -> "行驶证照"


                        else -> "其它资料"
                    }
                } else {
                    when (position) {
                        0 -> "身份证与\n车辆铭牌合照"
                        1 -> "人车合影\n（需把牌照拍入）"
                        2 -> "纸质提车单\n照片"
                        3 -> "交强险保单照"
                        4 -> "商业险保单照"
                        5 -> "购置税票据照"
                        6 -> "车辆合格证照"
                        7 -> "车辆铭牌照"
                        8 -> "车辆正面照"
                        9 -> "机动车登记证照"
                        10 -> "购车发票照"
                        11 -> "GPS与车辆铭牌合照"

                        12 -> "行驶证照"
                        else -> "其它资料"
                    }

                }
            }
        }

        fun deleteItem(position: Int) {
            // Only other-file slots can be removed; fixed slots give a negative index and are
            // ignored.
            val otherImageIndex = position - BASE_IMAGE_COUNT
            if (otherImageIndex >= 0) {
                try {
                    // count is read before removal for the cap check: with 20 other images both
                    // the old count (34, capped to 33) and the new one (13 + 19 + 1) are 33, so
                    // the add cell that reappears at position 32 is reported as an insertion.
                    val count = itemCount
                    imageSet.otherFileImage?.removeAt(otherImageIndex)
                    notifyItemRemoved(position)
                    // When the item count stays at the IMAGE_MAX_COUNT cap after removal, an
                    // insertion at the last index is also reported.
                    if (count == IMAGE_MAX_COUNT && itemCount == count) {
                        notifyItemInserted(IMAGE_MAX_COUNT - 1)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // An index beyond otherFileImage is only logged; removeAt throws first, so no
                    // change is reported to the grid.
                    e.printStackTrace()
                }

            }


        }
    }

    // Holds the cell's photo, caption and delete button; the activity also wraps an existing cell
    // view in one just to reach its delete button.
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
        var infoName: TextView = itemView.findViewById(R.id.text)
        val delete: ImageView = itemView.findViewById(R.id.delete)
    }
}
