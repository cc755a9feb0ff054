/*
 * Shows one car awaiting receipt and lets the dealer confirm it. onCreate takes a ReceiptCarInfo
 * from the intent, and updateDetailViews fills every view from it once. The sign button and the
 * contract preview both open ReceiptCarContractDialog. The dialog's contract link opens a web page
 * built from the car info, and its confirm button sends the car id and remark to the presenter.
 * navToReceiptCarResult then picks a result screen by the info's type and closes this one.
 */
package com.gartatra.dealer.ui.workspace.signforcar

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.bean.ReceiptCarInfo
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.ReceiptCarContractDialog
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.activity_receipt_car_info.*

class ReceiptOwnCarInfoActivity : MVPTitleBarActivity<ReceiptOwnCarInfoContract.View, ReceiptOwnCarInfoPresenter>(),
        ReceiptOwnCarInfoContract.View, ReceiptCarContractDialog.OnButtonClickListener {

    // Intent extra keys. EXTRA_STOCK_INFO carries a Parcelable ReceiptCarInfo and EXTRA_CAR_PLATE
    // carries a String.
    companion object {
        /**
         * 库存信息
         */
        const val EXTRA_STOCK_INFO = "stockInfo"

        /**
         * 车牌号
         */
        const val EXTRA_CAR_PLATE = "carPlate"
    }

    @State
    var mCarPlate: String? = null

    // Set from the intent on first launch. Every later method reads it, so it must hold a value
    // before initViews runs.
    @State
    lateinit var mReceiptCarInfo: ReceiptCarInfo

    override fun createPresenter(): ReceiptOwnCarInfoPresenter {
        return ReceiptOwnCarInfoPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_receipt_car_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there is saved state, the intent is not read again. mReceiptCarInfo then has to
        // come back through @State, or the lateinit read in initViews throws.
        if (savedInstanceState == null) {
            mCarPlate = intent.getStringExtra(EXTRA_CAR_PLATE)
            mReceiptCarInfo = intent.getParcelableExtra(EXTRA_STOCK_INFO)
        }

        // Default title. updateDetailViews runs after this and replaces it for the SHOW_CAR and
        // ORDER types.
        setTitle("车辆详情")

        initViews()
    }

    private fun initViews() {

        updateDetailViews(mReceiptCarInfo)
    }

    private fun updateDetailViews(info: ReceiptCarInfo) {
        when (mReceiptCarInfo.type) {
            "SHOW_CAR" -> setTitle("展车调度详情")
            "ORDER" -> setTitle("订单调度详情")
        }
        ImageLoader.loadUrl(this, ivCarImage, info.image)

        tvCarName.text = "${info.carSeriesName} ${info.color}"
        tvCarDesc.text = info.name

        // The guide price is formatted into the car_model_price string resource.
        val carPrice = resources.getString(R.string.car_model_price, info.guidePrice)
        tvCarPrice.text = carPrice

        tvCarColor.text = info.color

        //未签收，需要判断车架号，发动机号
        showCarInfoViews(info)

        // This screen always shows the unsigned state. The remark input is shown, and the delivery
        // sheet and reject reason rows are hidden.
        tvRemarkTitle.visibility = View.VISIBLE
        edtRemark.visibility = View.VISIBLE

        btnCarDeliverySheet.visibility = View.GONE
        tvRejectReasonTitle.visibility = View.GONE
        tvRejectReason.visibility = View.GONE

        val orderInfoBuilder = StringBuilder()
        orderInfoBuilder.append("申请状态：${info.statusDesc}")
                .append("\n")
                .append("申请单号：${info.applyNo}")
                .append("\n")
                .append("申请时间：${info.dateApply}")
                .append("\n")
                .append("通过时间：${info.datePass}")
                .append("\n")
                .append("发车时间：${info.dateDispatch}")

        btnAction.visibility = View.VISIBLE
        btnAction.text = "确认签收"
        val spannable = SpannableString(orderInfoBuilder)
        // The prefix "申请状态：" is 5 characters, so the span starts at index 5 and covers only the
        // status text. For example, a 3-character statusDesc colors indices 5 to 8.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), 5, info.statusDesc.length + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvOrderInfo.text = spannable

        tvChangeCar.text = ""
    }

    private fun showCarInfoViews(info: ReceiptCarInfo) {
        carInfoLayout.visibility = View.VISIBLE

        tvMileageContent.text = "${info.odometer}公里"

        // A null or empty plate number hides the plate row together with its divider.
        if (TextUtils.isEmpty(info.plateNumber)) {
            vwCarPlateLine.visibility = View.GONE
            tvCarPlateNum.visibility = View.GONE
            tvCarPlateNumTitle.visibility = View.GONE
        } else {
            vwCarPlateLine.visibility = View.VISIBLE
            tvCarPlateNum.visibility = View.VISIBLE
            tvCarPlateNumTitle.visibility = View.VISIBLE
            tvCarPlateNum.text = info.plateNumber
        }

        tvCarVinContent.text = info.vin
        tvCarEngineNoContent.text = info.engineNo
    }

    private fun showContractDialog() {
        val title = "提示"
        val contractDialog = ReceiptCarContractDialog.newInstance(title)
        contractDialog.contractClickListener = object : ReceiptCarContractDialog.OnContractClickListener {
            override fun onContractClick() {
                // ORDER and SHOW_CAR build the URL from the dealer user id, plate, odometer and
                // stock id. userInfo may be null, in which case a null dealer id is passed. Any
                // other type gets an empty string.
                val contractUrl = when (mReceiptCarInfo.type) {
                    "ORDER", "SHOW_CAR" -> {
                        val userInfo = UserInfoManager.userInfo()
                        WebUrls.buildBeforeDispatchUrl(userInfo?.dealerUserId, mReceiptCarInfo.plateNumber,
                                mReceiptCarInfo.odometer, mReceiptCarInfo.carStockId)
                    }
                    else -> {
                        ""
                    }
                }

                Navigator.openWebPage(this@ReceiptOwnCarInfoActivity, contractUrl)
            }

        }
        contractDialog.show(supportFragmentManager, null)
    }

    override fun onClick(v: View?) {
        // The sign button and the contract preview both open the confirm dialog. Every other
        // click goes to the base activity.
        when (v?.id) {
            R.id.btnAction, R.id.tvContractPreview -> showContractDialog()
            else -> {
                super.onClick(v)
            }
        }

    }

    override fun onAlertButtonClick(dialog: ReceiptCarContractDialog?, confirmView: View?) {
        // The dialog is dismissed before either button is handled, allowing state loss so
        // dismissal also works after state is saved.
        dialog?.dismissAllowingStateLoss()

        when (confirmView?.id) {
            R.id.btnEnter -> {
                //点击确定
                val remark = edtRemark.text.toString()
                // The remark is read at confirm time exactly as typed and may be empty.
                mPresenter.receiptCar(mReceiptCarInfo.id, remark)
            }

            R.id.btnCancel -> {
                //点击取消
            }
        }
    }

    override fun navBack() {
        finish()
    }

    override fun navToReceiptCarResult() {
        // SHOW_CAR results are looked up by the info id, while ORDER results use orderNo. Any
        // other type opens no result screen, but the activity still finishes.
        when (mReceiptCarInfo.type) {
            "SHOW_CAR" -> {
                Navigator.navToShowCarReceiptResult(this@ReceiptOwnCarInfoActivity, mReceiptCarInfo.id)
            }

            "ORDER" -> {
                Navigator.navToOrderReceiptResult(this@ReceiptOwnCarInfoActivity, mReceiptCarInfo.orderNo)
            }
        }
        finish()
    }
}
