/*
 * Collects the customer credit-check photos for a dealer car order and submits them through the
 * presenter. The photos are eight fixed slots followed by optional extra images, shown as a
 * three-column grid. CreditImageAdapter holds every image in its imageSet. Tapping a tile stores
 * its position in mImageIndex, requests the camera permissions and opens a camera/album chooser;
 * the picker result comes back in onActivityResult, and updateImageUriByIndex writes it into the
 * set at that position. Submitting checks the eight fixed slots, asks for confirmation, then
 * either creates the order or re-edits an existing one, depending on mEditType.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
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
import com.gartatra.dealer.bean.dealer.CreateOrderResult
import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageSet
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.delivery.DeliveryCarInfoActivity
import com.gartatra.dealer.util.DisplayUtils
import com.gartatra.dealer.util.ImagePicker
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.StorageUtil
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.BottomListDialog
import com.gartatra.dealer.widget.recycleview.SpacesItemDecoration

import kotlinx.android.synthetic.main.activity_customer_credit_info_images.*

import java.util.ArrayList

/**
 * Serves as the contract view for the presenter and also receives the alert dialog's button clicks
 * and the permission helper's results.
 */
class CustomerCreditInfoImagesActivity : MVPTitleBarActivity<CustomerCreditInfoImagesContract.View, CustomerCreditInfoImagesPresenter>(),
        AppAlertDialog.OnButtonClickListener,
        RuntimePermissionHelper.OnPermissionGrantedListener, CustomerCreditInfoImagesContract.View {

    /**
     * Built in onCreate with this activity as both host and listener; onRequestPermissionsResult
     * forwards the system callback to it.
     */
    private lateinit var permissionHelper: RuntimePermissionHelper

    /** 编辑状态标识    */
    @State
    var mEditType: Int = 0

    /** 图片下标  */
    @State
    var mImageIndex: Int = 0

    /**
     * Needed only when mEditType is 2; submitCreditInfo dereferences it with !!.
     */
    @State
    var mOrderNo: String? = null

    /**
     * Needed on the create-order path, where it is dereferenced with !!.
     */
    @State
    var mBaseInfo: CreditBaseInfo? = null

    /**
     * Passed with mBaseInfo when creating the order; also dereferenced with !!.
     */
    @State
    var mFinanceNo: String? = null

    /**
     * Read only in edit types 1 and 2, to prefill the adapter's image set.
     */
    @State
    var mCreditInfoData: UploadCreditInfoImageResultSet? = null

    /** 暂存拍照/相册选择返回的图片位置  */
    @State
    lateinit var mTempImageUriList: Array<Uri?>

    private lateinit var imageAdapter: CreditImageAdapter

    private lateinit var takePhotoDialog: BottomListDialog
    /**
     * Created anew on each submit tap that passes the checks, and dismissed in onDestroy if still
     * present.
     */
    private var tipDialog: AppAlertDialog? = null

    public override fun createPresenter(): CustomerCreditInfoImagesPresenter {
        return CustomerCreditInfoImagesPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_customer_credit_info_images
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read only on a fresh start; on recreation the @State fields keep their saved
        // values instead.
        if (savedInstanceState == null) {
            mOrderNo = intent.getStringExtra(EXTRA_ORDER_NO)
            mBaseInfo = intent.getParcelableExtra(EXTRA_CREDIT_BASE_INFO)
            mFinanceNo = intent.getStringExtra(EXTRA_FINANCE_NO)
            // Assigned only here, so it exists only after a fresh start.
            mTempImageUriList = arrayOfNulls(CreditImageAdapter.EXTRA_IMAGE_MAX_COUNT)
            mEditType = intent.getIntExtra("editType", 0)
            when (mEditType) {
                1, 2 -> {
                    mCreditInfoData = intent.getParcelableExtra(EXTRA_CREDIT_INFO)
                }
            }
        }

        // Has to exist before any tile tap, because takePhotoWithPermissions uses it.
        permissionHelper = RuntimePermissionHelper(this, this)
        initViews()
    }

    fun initViews() {
        setTitle("客户信审资料")
        imageAdapter = CreditImageAdapter(mEditType)

        // Copies the server images into the adapter's set field by field. otherImg is copied into
        // a new ArrayList<Any>, so picked Uris can later be added or swapped in next to the
        // existing entries.
        if (mEditType == 2 || mEditType == 1) {
            imageAdapter.imageSet.idCardFrontImg = mCreditInfoData?.idCardFrontImg
            imageAdapter.imageSet.idCardBackImg = mCreditInfoData?.idCardBackImg
            imageAdapter.imageSet.drivingLicenseOriginalImg = mCreditInfoData?.drivingLicenseOriginalImg
            imageAdapter.imageSet.drivingLicenseCopyImg = mCreditInfoData?.drivingLicenseCopyImg
            imageAdapter.imageSet.bankCardFrontImg = mCreditInfoData?.bankCardFrontImg
            imageAdapter.imageSet.bankCardBackImg = mCreditInfoData?.bankCardBackImg
            imageAdapter.imageSet.applicationFrontImg = mCreditInfoData?.applicationFrontImg
            imageAdapter.imageSet.applicationBackImg = mCreditInfoData?.applicationBackImg
            mCreditInfoData?.otherImg?.let { mutableList ->
                val list = ArrayList<Any>()
                for (item in mutableList) {
                    list.add(item)
                }
                imageAdapter.imageSet.otherImg = list
            }
        }

        // The shared listener gets the adapter position of the clicked tile and dispatches on the
        // id of the clicked view.
        imageAdapter.onItemClickListener = object : BaseAdapter.OnItemClickListener(rcvImages) {
            override fun onItemClick(view: View?, position: Int) {
                when (view?.id) {
                    R.id.image -> {
                        mImageIndex = position
                        takePhotoWithPermissions()
                    }
                    R.id.delete -> {
                        // Wraps the laid-out item view in a fresh holder to reach its delete icon
                        // and hide it before the item is removed.
                        val glm = rcvImages.layoutManager as GridLayoutManager
                        val viewHolder = glm.findViewByPosition(position)!!
                        CreditImageViewHolder(viewHolder).delete.visibility = View.GONE
                        // deleteItem ignores positions below 8, so fixed slots are never removed
                        // this way.
                        imageAdapter.deleteItem(position)
                    }
                }
            }
        }
        rcvImages.adapter = imageAdapter

        rcvImages.isNestedScrollingEnabled = false
        val space = resources.getDimensionPixelSize(R.dimen.dp_4)
        // Three columns, matching the grid span, with a 4dp gap between tiles.
        rcvImages.addItemDecoration(SpacesItemDecoration(3, space, false))

        // View-only mode (1) hides submit; every other mode shows it.
        when (mEditType) {
            1 -> {
                btnSubmit.visibility = View.GONE
            }
            else -> {
                btnSubmit.visibility = View.VISIBLE
            }
        }

        val list = ArrayList<String>()
        list.add("拍照")
        list.add("相册")
        // The listener dispatches on the button text, so the labels added to this list must match
        // the branches below exactly.
        takePhotoDialog = BottomListDialog.newInstance(list, 0)
        takePhotoDialog.setListener(object : BottomListDialog.OnButtonClickListener {
            override fun onButtonClick(buttonText: String?) {
                when (buttonText) {
                    "拍照" -> {
                        // takePhoto returns the Uri of a new temp file, stored now at the tapped
                        // position. The camera result is then read back from this array, not from
                        // the returned Intent.
                        ImagePicker.takePhoto(this@CustomerCreditInfoImagesActivity, StorageUtil.createTempImageFile()).run {
                            mTempImageUriList[mImageIndex] = this
                        }
                    }
                    "相册" -> {
                        // The album's chosen Uri arrives later as data in onActivityResult with
                        // request code 2.
                        ImagePicker.openAlbum(this@CustomerCreditInfoImagesActivity)
                    }
                }
            }
        })

    }

    /**
     * Shows a toast for only the first missing fixed slot, checked in slot order. Only when all
     * eight are present does it open the confirmation dialog. Ids other than btnSubmit go to the
     * base class.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                with(imageAdapter.imageSet) {
                    when {
                        this.idCardFrontImg == null -> ToastUtils.showToast("请上传身份证正面照")
                        this.idCardBackImg == null -> ToastUtils.showToast("请上传身份证反面照")
                        this.drivingLicenseOriginalImg == null -> ToastUtils.showToast("请上传驾驶证正本照")
                        this.drivingLicenseCopyImg == null -> ToastUtils.showToast("请上传驾驶证副本照")
                        this.bankCardFrontImg == null -> ToastUtils.showToast("请上传还款卡正面照")
                        this.bankCardBackImg == null -> ToastUtils.showToast("请上传还款卡反面照")
                        this.applicationFrontImg == null -> ToastUtils.showToast("请上传申请表正面照")
                        this.applicationBackImg == null -> ToastUtils.showToast("请上传申请表反面照")
                        else -> {
                            tipDialog = AppAlertDialog.newInstance("提示", "确定照片资料清晰无误？字迹模糊可能将影响审核结果！")
                            tipDialog?.setContentGravity(Gravity.NO_GRAVITY)
                            tipDialog?.setButtonStyle(-2147483645)
                            tipDialog?.setEnterText("确认提交")
                            tipDialog?.show(supportFragmentManager, "TIP")
                        }
                    }
                }
            }
            else -> super.onClick(view)
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity; allowing state loss
        // avoids a failure after state has been saved.
        tipDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    /**
     * Only the enter button submits; whichever button is pressed, the dialog is then dismissed.
     */
    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        when (view?.id) {
            AppAlertDialog.BUTTON_ENTER -> {
                submitCreditInfo()
            }
        }
        dialog?.dismissAllowingStateLoss()
    }

    /**
     * 提交证件照
     */
    private fun submitCreditInfo() {
        // Runs the same eight checks again, then picks the path. Edit type 2 re-edits the order by
        // mOrderNo; every other type creates an order from mFinanceNo and mBaseInfo. Both calls
        // send the whole image set, which can mix server values and local Uris.
        with(imageAdapter.imageSet) {
            when {
                this.idCardFrontImg == null -> ToastUtils.showToast("请上传身份证正面照")
                this.idCardBackImg == null -> ToastUtils.showToast("请上传身份证反面照")
                this.drivingLicenseOriginalImg == null -> ToastUtils.showToast("请上传驾驶证正本照")
                this.drivingLicenseCopyImg == null -> ToastUtils.showToast("请上传驾驶证副本照")
                this.bankCardFrontImg == null -> ToastUtils.showToast("请上传还款卡正面照")
                this.bankCardBackImg == null -> ToastUtils.showToast("请上传还款卡反面照")
                this.applicationFrontImg == null -> ToastUtils.showToast("请上传申请表正面照")
                this.applicationBackImg == null -> ToastUtils.showToast("请上传申请表反面照")
                else -> {
                    if (mEditType == 2) {
                        mPresenter.reeditCreditImages(mOrderNo!!, imageAdapter.imageSet)
                    } else {
                        mPresenter.createDealerCarOder(mFinanceNo!!, mBaseInfo!!, imageAdapter.imageSet)
                    }
                }
            }
        }
    }


    /** 申请拍照权限 */
    private fun takePhotoWithPermissions() {
        // Asks for the permission list shared with DeliveryCarInfoActivity; the outcome arrives in
        // onPermissionGranted under PERMISSION_CAMERA.
        permissionHelper.grantPermissions(RuntimePermissionHelper.PERMISSION_CAMERA, DeliveryCarInfoActivity.PERMISSIONS)
    }

    /**
     * ActivityCompat.requestPermissions 回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 权限申请结果
     */
    override fun onPermissionGranted(requestCode: Int, resultCode: Int, deniedPermissions: Array<String>) {
        // The chooser opens only if resultCode is 0 and the permissions are actually held. The
        // isAdded and isFinishing checks stop a second show of the same fragment, or a show on a
        // closing activity. Any other outcome sends the user to the settings screen with a toast.
        if (requestCode == RuntimePermissionHelper.PERMISSION_CAMERA) {
            if (resultCode == 0 && permissionHelper.hasPermissions(DeliveryCarInfoActivity.PERMISSIONS)) {
                if (!takePhotoDialog.isAdded && !isFinishing) {
                    takePhotoDialog.show(supportFragmentManager, "problemDialog")
                }
            } else {
                DisplayUtils.openSecurityOrAppSettings(context)
                ToastUtils.showToast("请去应用设置内开启拍照权限")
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
        savedInstanceState.getParcelable<UploadCreditInfoImageSet>("imageSet")?.let { imageAdapter.imageSet = it }
    }

    /**
     * startActivityForResult 回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the tapped slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 拍照返回
                1 -> {
                    // The camera path already stored the target Uri at mImageIndex before
                    // launching.
                    updateImageUriByIndex()
                }
                // 相册选择返回
                2 -> {
                    // The album Uri can be null, and updateImageUriByIndex then handles that.
                    mTempImageUriList[mImageIndex] = data?.data
                    updateImageUriByIndex()
                }
            }
        }
    }

    /** 根据位置更新图片资源  */
    private fun updateImageUriByIndex() {
        // Example: mImageIndex 9 gives index 1. If otherImg holds one entry, getOrNull(1) is null
        // and the Uri is appended. If it holds three, the entry at 1 is replaced.
        val uri: Uri? = mTempImageUriList[mImageIndex]
        when (mImageIndex) {
            0 -> imageAdapter.imageSet.idCardFrontImg = uri
            1 -> imageAdapter.imageSet.idCardBackImg = uri
            2 -> imageAdapter.imageSet.drivingLicenseOriginalImg = uri
            3 -> imageAdapter.imageSet.drivingLicenseCopyImg = uri
            4 -> imageAdapter.imageSet.bankCardFrontImg = uri
            5 -> imageAdapter.imageSet.bankCardBackImg = uri
            6 -> imageAdapter.imageSet.applicationFrontImg = uri
            7 -> imageAdapter.imageSet.applicationBackImg = uri
            else -> {
                var otherImg = imageAdapter.imageSet.otherImg
                // The list is created on demand and attached to the set, so later reads and
                // getItemCount see it.
                if (otherImg == null) {
                    otherImg = ArrayList<Any>().apply {
                        imageAdapter.imageSet.otherImg = this
                    }
                }

                val index = mImageIndex - CreditImageAdapter.EXTRA_BASE_IMAGE_COUNT
                val original = otherImg.getOrNull(index)
                // A null Uri for an extra image leaves the list untouched and returns before any
                // refresh.
                if (uri == null){
                    return
                } else if (original == null) {
                    otherImg.add(uri)
                } else {
                    otherImg.removeAt(index)
                    otherImg.add(index, uri)
                }
            }
        }
        // A full refresh is used because appending an extra image can also move the add tile and
        // change the item count.
        imageAdapter.notifyDataSetChanged()
    }

    override fun navBack() {
        onBackPressed()
    }

    override fun navOrderResult(result: CreateOrderResult) {
        // Opens the order result screen with the presenter's result under the "result" key.
        Intent(this, DealerCarOrderResultActivity::class.java).run {
            putExtra("result", result)
            startActivity(this)
        }
    }

    /** editType 为 1 时只查看图片，不可添加或删除 */
    class CreditImageAdapter(private val editType: Int) : RecyclerView.Adapter<CreditImageViewHolder>() {

        /**
         * Eight fixed slots come first. The editable grid never shows more than 28 tiles, so at
         * most 20 extra images get a tile.
         */
        companion object {
            const val EXTRA_BASE_IMAGE_COUNT = 8
            const val EXTRA_IMAGE_MAX_COUNT = 28
        }

        /**
         * Replaced wholesale in onRestoreInstanceState.
         */
        var imageSet: UploadCreditInfoImageSet = UploadCreditInfoImageSet()

        /**
         * Attached to both the image and the delete view of each tile, and only when the grid is
         * editable.
         */
        var onItemClickListener: BaseAdapter.OnItemClickListener? = null


        override fun onBindViewHolder(holder: CreditImageViewHolder, position: Int) {
            val item = getItem(position)
            // A filled slot shows its image. An empty last tile shows the add-image background,
            // and other empty slots show the select-photo placeholder.
            if (isValidImage(item)) {
                Glide.with(holder.itemView).load(item).into(holder.image)
            } else {
                if (position == itemCount - 1) {
                    holder.itemView.let { view ->
                        Glide.with(view).load(R.drawable.ic_add_car_image_plus_bg).into(holder.image)
                    }
                } else {
                    holder.itemView.let { view ->
                        Glide.with(view).load(R.drawable.ic_car_select_photo).into(holder.image)
                    }
                }
            }

            // The delete icon shows only on filled extra images (position above 7) in editable
            // modes; fixed slots can be replaced but not deleted.
            if (editType == 1) {
                holder.delete.visibility = View.GONE
            } else {
                if (item == null) {
                    holder.delete.visibility = View.GONE
                } else {
                    if (position > 7) {
                        holder.delete.visibility = View.VISIBLE
                    } else {
                        holder.delete.visibility = View.GONE
                    }
                }
            }

            // The first eight positions get fixed labels; every extra tile, including the add
            // tile, shares one label.
            holder.infoName.text = when (position) {
                0 -> "身份证正面照"
                1 -> "身份证反面照"
                2 -> "驾驶证正本照"
                3 -> "驾驶证副本照"
                4 -> "还款卡正面照"
                5 -> "还款卡反面照"
                6 -> "申请表正面照"
                7 -> "申请表反面照"
                else -> "其它补充资料"
            }

            if (editType != 1) {
                holder.image.setOnClickListener(onItemClickListener)
                holder.delete.setOnClickListener(onItemClickListener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditImageViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_dealer_car_image_edit, parent, false)
            return CreditImageViewHolder(itemView)
        }

        /**
         * An empty string counts as no image, the same as null; any other non-null value, such as
         * a Uri, is loaded by Glide.
         */
        private fun isValidImage(image: Any?): Boolean {
            return when (image) {
                null -> false
                is String -> image.isNotEmpty()
                else -> true
            }
        }

        /**
         * Positions past the end of otherImg, such as the add tile, return null through getOrNull.
         */
        fun getItem(position: Int): Any? {
            return when (position) {
                0 -> imageSet.idCardFrontImg
                1 -> imageSet.idCardBackImg
                2 -> imageSet.drivingLicenseOriginalImg
                3 -> imageSet.drivingLicenseCopyImg
                4 -> imageSet.bankCardFrontImg
                5 -> imageSet.bankCardBackImg
                6 -> imageSet.applicationFrontImg
                7 -> imageSet.applicationBackImg
                else -> imageSet.otherImg?.getOrNull(position - EXTRA_BASE_IMAGE_COUNT)
            }
        }

        /**
         * View-only mode shows exactly 8 plus the extra count. Editable modes add one add tile and
         * cap the total. Example: 3 extras give 8 + 3 + 1 = 12 tiles, while 20 extras give 29,
         * which is capped to 28, leaving no add tile.
         */
        override fun getItemCount(): Int {
            return when (editType) {
                1 -> {
                    EXTRA_BASE_IMAGE_COUNT + (imageSet.otherImg?.size ?: 0)
                }
                else -> {
                    // 多留一个添加图片的位置，总数不超过上限
                    (EXTRA_BASE_IMAGE_COUNT + (imageSet.otherImg?.size ?: 0)).let { size: Int ->
                        val count = size + 1
                        when {
                            count <= EXTRA_BASE_IMAGE_COUNT -> EXTRA_BASE_IMAGE_COUNT + 1
                            count > EXTRA_IMAGE_MAX_COUNT -> EXTRA_IMAGE_MAX_COUNT
                            else -> count
                        }
                    }
                }
            }
        }

        /**
         * Converts the adapter position to an otherImg index; negative results, meaning fixed
         * slots, do nothing. A removal past the list end is caught and only logged.
         */
        fun deleteItem(position: Int) = with(position - EXTRA_BASE_IMAGE_COUNT) {
            if (this >= 0) {
                try {
                    val preCount = itemCount
                    imageSet.otherImg?.removeAt(this)
                    notifyItemRemoved(position)
                    // A count that stays at 28 after removal means the list was full and had no add
                    // tile. Once an image is removed, the add tile comes back at the last
                    // position, so it has to be announced as an insertion there.
                    if (preCount == EXTRA_IMAGE_MAX_COUNT && itemCount == preCount) {
                        notifyItemInserted(EXTRA_IMAGE_MAX_COUNT - 1)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }


    }

    /**
     * Binds the three views of item_dealer_car_image_edit. The delete handler also builds one ad
     * hoc around an already laid-out item view.
     */
    class CreditImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
        var infoName: TextView = itemView.findViewById(R.id.text)
        val delete: ImageView = itemView.findViewById(R.id.delete)
    }

    /**
     * Intent extra keys read in onCreate; the edit type uses the literal key "editType" instead.
     */
    companion object {
        const val EXTRA_CREDIT_BASE_INFO = "baseInfo"
        const val EXTRA_FINANCE_NO = "financeNo"
        const val EXTRA_ORDER_NO = "orderNo"
        const val EXTRA_CREDIT_INFO = "creditInfo"
    }

}
