/*
 * Collects a pricing application for a dealer car and hands it to the presenter. onCreate fills
 * the car header from either a new car or a returned record. Photos arrive through a take-or-pick
 * dialog, then a permission check, then an activity result. submit checks the prices, then sends
 * either Uris only or a mix of Uris and earlier addresses. The two single photos and the config
 * list are the state that showImages redraws after every change, and onSaveInstanceState keeps
 * them by hand. A successful send opens the result screen with the returned id and closes this
 * one.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.view.View
import com.bumptech.glide.Glide
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.DealerCarStyle
import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.workspace.applyforcar.inputfilter.DecimalInputFilter
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ImagePicker
import com.gartatra.dealer.util.RuntimePermissionHelper
import com.gartatra.dealer.util.StorageUtil
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_apply_pricing_dealer_car.*
import kotlinx.android.synthetic.main.item_dealer_car_image_edit.view.*

/**
 * 申请定价: the dealer asks the platform to price one of its cars (EXTRA_CAR_INFO), with the price
 * it asks and the invoice price in yuan and photos of the nameplate, the qualification
 * certificate and the configuration, taken or picked. With EXTRA_REEDIT_INFO it sends a returned
 * application (EXTRA_RECORD_INFO) again; its photos stay unless replaced.
 */
class ApplyPricingDealerCarActivity : MVPTitleBarActivity<ApplyPricingDealerCarContract.View, ApplyPricingDealerCarPresenter>(),
        ApplyPricingDealerCarContract.View, RuntimePermissionHelper.OnPermissionGrantedListener {

    // Set only for a new application; submit dereferences it whenever mRecord is null.
    private var mCarInfo: DealerCarStyle? = null
    // Non-null means a resubmission, and submit then calls reSubmitPricingCar with its id.
    private var mRecord: PricingOrderDetail? = null
    // Kept so that submit can refuse an asking price above the guide price shown.
    private var mGuidePrice = ""

    /** A photo: the Uri taken or picked here, or the address of one sent before. */
    private var mNameplateImage: Any? = null
    private var mQualifiedImage: Any? = null
    // Config photos in display order, each a Uri or an earlier address.
    private val mConfigImages = ArrayList<Any>()

    /** The view whose photo is being taken or picked; the camera writes to mCameraUri. */
    private var mPhotoSlot = 0
    // Set from the dialog choice and read once permissions are granted, to choose between camera
    // and album.
    private var mFromCamera = false
    private var mCameraUri: Uri? = null
    // Created in onCreate, before any dialog can ask for permissions.
    private lateinit var mPermissionHelper: RuntimePermissionHelper

    override fun createPresenter() = ApplyPricingDealerCarPresenter()

    override fun getLayout() = R.layout.activity_apply_pricing_dealer_car

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("申请定价")
        mPermissionHelper = RuntimePermissionHelper(this, this)
        // Both price fields get the same DecimalInputFilter settings.
        val priceFilters = arrayOf<InputFilter>(DecimalInputFilter(9, 2))
        edtPrice.filters = priceFilters
        edtInvoicePrice.filters = priceFilters
        // The re-edit flag picks the source. A returned record fills the invoice price and earlier
        // photo addresses; a new car fills only the header.
        if (intent.getBooleanExtra(EXTRA_REEDIT_INFO, false)) {
            val record = intent.getParcelableExtra<PricingOrderDetail>(EXTRA_RECORD_INFO)
            mRecord = record
            showCar(record.logo, record.name, record.stylingName, record.price)
            edtInvoicePrice.setText(record.invoicePrice)
            // An empty address becomes null, so the slot counts as having no photo.
            mNameplateImage = record.pictures?.carNameplateImage?.ifEmpty { null }
            mQualifiedImage = record.pictures?.carQualifiedImage?.ifEmpty { null }
            record.pictures?.carConfigInstructionImage?.let { mConfigImages.addAll(it) }
        } else {
            val car = intent.getParcelableExtra<DealerCarStyle>(EXTRA_CAR_INFO)
            mCarInfo = car
            showCar(car.picture, car.seriesName, car.stylingName, car.guidePrice)
        }
        // Draws the record's earlier photos, or empty slots for a new application.
        showImages()
    }

    private fun showCar(image: String?, name: String?, style: String?, guidePrice: String) {
        // Storing the guide price here keeps the submit check in step with the header shown.
        mGuidePrice = guidePrice
        ImageLoader.loadUrl(this, ivCarImage, image)
        tvCarName.text = name
        tvCarDesc.text = style
        tvCarPrice.text = getString(R.string.car_model_price, guidePrice)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The tapped view's id becomes the photo slot. Any id other than the two image views
            // appends to the config list.
            R.id.ivNameplate, R.id.ivQualified, R.id.tvAddConfigImage -> choosePhoto(v.id)
            R.id.btnSubmit -> submit()
            else -> super.onClick(v)
        }
    }

    private fun choosePhoto(slot: Int) {
        mPhotoSlot = slot
        // Item 0 is the camera and item 1 the album. In both cases the camera or album opens only
        // from onPermissionGranted.
        AlertDialog.Builder(this).setItems(arrayOf("拍照", "从相册选择")) { _, which ->
            mFromCamera = which == 0
            mPermissionHelper.grantPermissions(REQUEST_PHOTO_PERMISSIONS, PERMISSIONS)
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what lets the helper call onPermissionGranted.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        // A non-zero result means a permission was refused, so only the hint is shown.
        if (result != 0) {
            ToastUtils.showToast("请去应用设置内开启相机和读写权限")
        } else if (mFromCamera) {
            // The temp file's Uri is kept so the photo can be found when the camera returns.
            mCameraUri = ImagePicker.takePhoto(this, StorageUtil.createTempImageFile())
        } else {
            ImagePicker.pickFromAlbum(this)
        }
    }

    /**
     * The photos, the slot being filled and the camera's file are kept when the screen is recreated
     * while the camera or album is open.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("photoSlot", mPhotoSlot)
        outState.putParcelable("cameraUri", mCameraUri)
        // The photos are flattened in a fixed order: index 0 is the nameplate, 1 the qualification
        // certificate, then the configs. For example, two configs give photo0 to photo3 and
        // photoCount 4.
        val photos = listOf(mNameplateImage, mQualifiedImage) + mConfigImages
        // Each entry keeps its type: a Uri is stored as parcelable, and an address or null as a
        // string.
        photos.forEachIndexed { i, photo -> if (photo is Uri) outState.putParcelable("photo$i", photo) else outState.putString("photo$i", photo as String?) }
        outState.putInt("photoCount", photos.size)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mPhotoSlot = savedInstanceState.getInt("photoSlot")
        mCameraUri = savedInstanceState.getParcelable("cameraUri")
        // Bundle.get returns each entry as it was stored, Uri or String, and null for an empty
        // slot.
        val photos = (0 until savedInstanceState.getInt("photoCount")).map { savedInstanceState.get("photo$it") }
        // photoCount is at least 2, because save always writes both single slots, even when they
        // are null.
        mNameplateImage = photos[0]
        mQualifiedImage = photos[1]
        mConfigImages.clear()
        // Null config entries are dropped, which keeps the list free of nulls.
        photos.drop(2).filterNotNullTo(mConfigImages)
        showImages()
    }

    /** Request code 1 is the camera's photo, 2 the album's. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or album leaves the photos unchanged.
        if (resultCode != Activity.RESULT_OK) return
        // For the camera, the Uri chosen before launch is used; the album's Uri comes from the
        // result intent. If there is no Uri, nothing changes.
        val photo = (if (requestCode == 1) mCameraUri else data?.data) ?: return
        // mPhotoSlot is the id of the view tapped in choosePhoto, and it survives recreation.
        when (mPhotoSlot) {
            R.id.ivNameplate -> mNameplateImage = photo
            R.id.ivQualified -> mQualifiedImage = photo
            else -> mConfigImages.add(photo)
        }
        showImages()
    }

    private fun showImages() {
        // Glide is given either a Uri or an address string here.
        Glide.with(this).load(mNameplateImage).into(ivNameplate)
        Glide.with(this).load(mQualifiedImage).into(ivQualified)
        // Config rows are rebuilt from scratch on every call, so the rows always match the list.
        llConfigImages.removeAllViews()
        for (image in mConfigImages) {
            val item = layoutInflater.inflate(R.layout.item_dealer_car_image_edit, llConfigImages, false)
            Glide.with(this).load(image).into(item.image)
            item.text.text = "配置说明照"
            item.delete.setOnClickListener {
                // remove drops the first element equal to this image, then all rows are rebuilt.
                mConfigImages.remove(image)
                showImages()
            }
            llConfigImages.addView(item)
        }
    }

    private fun submit() {
        val price = edtPrice.text.toString()
        val invoicePrice = edtInvoicePrice.text.toString()
        val record = mRecord
        // The checks run in order: an empty asking price, an empty invoice price, then an asking
        // price above the guide price. A new application casts every photo to Uri, since without a
        // record only picked or taken Uris are ever added.
        when {
            price.isEmpty() -> ToastUtils.showToast("请输入申请价格")
            invoicePrice.isEmpty() -> ToastUtils.showToast("请输入开票价格")
            mPresenter.isGreater(price, mGuidePrice) -> ToastUtils.showToast("申请价格不能高于厂商指导价")
            // A resubmission passes each photo as it is, Uri or address.
            record != null -> mPresenter.reSubmitPricingCar(record.id, price, invoicePrice, mNameplateImage, mQualifiedImage, mConfigImages)
            else -> mPresenter.applyPricingCar(mCarInfo!!.id, price, invoicePrice, mNameplateImage as Uri?,
                    mQualifiedImage as Uri?, mConfigImages.map { it as Uri })
        }
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = disProgressDialog()

    override fun showResult(data: String) {
        // data is the application id, which the result screen opens with. This screen finishes so
        // back does not return to the form.
        startActivity(Intent(this, DealerCarPricingResultActivity::class.java).putExtra(EXTRA_PRICING_RECORD_ID, data))
        finish()
    }

    companion object {
        /**
         * The permission request code, distinct from the camera (1) and album (2) result codes.
         */
        private const val REQUEST_PHOTO_PERMISSIONS = 3002
    }
}
