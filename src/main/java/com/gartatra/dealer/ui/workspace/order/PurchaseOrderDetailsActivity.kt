/*
 * Shows one purchase order and drives the actions available on it. onCreate takes the order id and
 * order type from the intent, or relies on saved state after recreation. onResume, onSituationData
 * and onRefreshOrder each ask the presenter to load the detail, and the presenter answers through
 * updateOrderDetailViews. That method stores the detail in mOrderDetail, fills the car, payment,
 * customer and reward views, and ends with setBottomButtons, which chooses the bottom buttons from
 * the order status. onClick reads mOrderDetail to navigate or to open an AppAlertDialog, and
 * onAlertButtonClick maps the dialog's tag to a presenter call.
 */
package com.gartatra.dealer.ui.workspace.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.app.WebUrls
import com.gartatra.dealer.baseui.dialog.AppAlertDialog
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.order.OrderDetail
import com.gartatra.dealer.bean.order.OrderShowButtons
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.IosPopupWindow

/**
 * Acts as the contract's view for PurchaseOrderDetailsPresenter and as the listener for every
 * confirmation dialog it shows, so all dialog results return through onAlertButtonClick.
 */
class PurchaseOrderDetailsActivity : MVPTitleBarActivity<PurchaseOrderDetailsContract.View, PurchaseOrderDetailsPresenter>(), PurchaseOrderDetailsContract.View, AppAlertDialog.OnButtonClickListener {

    /**
     * The four TAG_ values are fragment tags for the confirmation dialogs, and onAlertButtonClick
     * tells the dialogs apart by them. The other constants are the string values compared with
     * carType, dispatchStatus and orderDeliveryStatus.
     */
    companion object {
        const val TAG_CANCEL_ORDER = "cancelOrder"
        const val TAG_APPLY_FOR_DISPATCH = "applyDispatch"
        const val TAG_CANCEL_DISPATCH = "cancelDispatch"
        const val TAG_DELETE_ORDER = "deleteOrder"
        const val CAR_TYPE_SELF = "SELF"
        const val CAR_TYPE_DEALER = "DEALER"          //期货
        const val CAR_TYPE_SHOWCAR = "SHOWCAR"        //门店展车
        const val DISPATCH_STATUS_COMMITED = "COMMITED"
        const val DISPATCH_STATUS_DISPATCH = "DISPATCH"
        const val DISPATCH_STATUS_DELIVERY = "DELIVERY"
        const val DISPATCH_STATUS_RECEIVED = "RECEIVED"
        const val DISPATCH_STATUS_REJECT = "REJECT"
        const val DISPATCH_STATUS_CANCELED = "CANCELED"
        const val DISPATCH_STATUS_RECYCLED = "RECYCLED"
        const val DISPATCH_STATUS_SELLED = "SELLED"
        const val DELIVERY_AUDIT_CREATED = "AUDIT_CREATED"
        const val DELIVERY_AUDIT_PASSED = "AUDIT_PASSED"
        const val DELIVERY_AUDIT_FAILED = "AUDIT_FAILED"
        const val DELIVERY_AUDIT_REJECTED = "AUDIT_REJECTED"

        /**
         * The order type is read from the intent under EXTRA_ORDER_TYPE and defaults to
         * ORDER_TYPE_DEFAULT. It goes to every presenter load. ORDER_TYPE_DELIVERY also hides the
         * rebate row in updateOrderDetailViews.
         */
        const val EXTRA_ORDER_TYPE = "orderType"
        const val ORDER_TYPE_DEFAULT = 0
        const val ORDER_TYPE_DELIVERY = 1
    }

    @State var mOrderType: Int = 0
    @State lateinit var mOrderId: String
    /**
     * Stays null until the first updateOrderDetailViews call. Each click handler that needs order
     * data checks it first, so those taps do nothing until the first load has finished.
     */
    private var mOrderDetail: OrderDetail? = null
    /**
     * Holds the popup currently opened from btnMore so that it can be dismissed before a new one
     * is built and when the activity is destroyed.
     */
    private var mMoreMenu: IosPopupWindow? = null

    override fun createPresenter(): PurchaseOrderDetailsPresenter = PurchaseOrderDetailsPresenter()

    override fun getLayout(): Int = R.layout.activity_purchase_order_details

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        if (null == savedInstanceState) {
            // getStringExtra returns null when the extra is absent, and the !! then throws, so
            // callers must always put "purchaseOrderId" in the intent.
            mOrderId = intent.getStringExtra("purchaseOrderId")!!
            mOrderType = intent.getIntExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_DEFAULT)
        }
        setTitle("订单详情")
        hideChangeCarButton()
    }

    /**
     * INVISIBLE, unlike GONE, keeps the button's space in the layout.
     */
    private fun hideChangeCarButton() {
        val btnChangeCar: TextView = findViewById(R.id.tvChangeCar)
        btnChangeCar.visibility = View.INVISIBLE
    }

    /**
     * Reloads on every resume, so changes made in screens opened from here show up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadOrderDetail(mOrderId, mOrderType)
    }

    /**
     * Reloads with the same arguments as onResume.
     */
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.loadOrderDetail(mOrderId, mOrderType)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("purchaseOrderId", mOrderId)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Dismissing here keeps the popup window from staying attached to a destroyed activity.
        if (null != mMoreMenu) mMoreMenu!!.dismiss()
        super.onDestroy()
    }

    /**
     * Only request code 2003 is handled. On RESULT_OK the status is set to CAR_RECEIVED locally,
     * and updateOrderStatusViews redraws the buttons and then reloads from the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2003 -> {
                if (Activity.RESULT_OK == resultCode) {
                    updateOrderStatusViews("CAR_RECEIVED")
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCustomerPhone, R.id.btnCallLeft -> {
                if (null != mOrderDetail) {
                    Navigator.callPhone(this, mOrderDetail!!.customerInfo.phone)
                }
            }

            // Only an AUDITED order opens the cancel dialog. setBottomButtons makes this button
            // visible for AUDITED.
            R.id.btnAction -> {
                when (mOrderDetail?.orderStatus) {
                    "AUDITED" -> {
                        val dialog = AppAlertDialog.newInstance("取消提示", "确定需要取消将该购车订单？取消后将不可恢复！")
                        dialog.setContentGravity(0)
                        dialog.show(supportFragmentManager, TAG_CANCEL_ORDER)
                    }
                }
            }

            R.id.btnDeleteOrder -> {
                val dialog = AppAlertDialog.newInstance("提示", "确定需要删除该订单？")
                dialog.show(supportFragmentManager, TAG_DELETE_ORDER)
            }

            R.id.btnOrderProgress -> Navigator.navToOrderProgress(this, mOrderId)
            // Each tap dismisses any open popup and builds a new one. Its call-server callback
            // dials the customer phone from mOrderDetail, and does nothing if the detail is gone.
            R.id.btnMore -> {
                if (null != mMoreMenu) mMoreMenu!!.dismiss()
                mMoreMenu = IosPopupWindow(this)
                mMoreMenu!!.onCallServerListener = object : IosPopupWindow.OnCallServerListener {
                    override fun onCallServer() {
                        if (null != mOrderDetail) {
                            Navigator.callPhone(this@PurchaseOrderDetailsActivity, mOrderDetail!!.customerInfo.phone)
                        }
                    }
                }
                mMoreMenu!!.showTop(findViewById(R.id.btnMore))
            }
            // Trace: if isDispatch is false, the apply dialog opens. If dispatchStatus is COMMITED
            // and dispatchId is non-empty, the cancel dialog opens. COMMITED with an empty id does
            // nothing. Any other dispatch status shows a toast instead of a dialog.
            R.id.btnDispatch -> {
                if (null != mOrderDetail) {
                    if (isDispatchAvailable(mOrderDetail!!)) {
                        val dialog = AppAlertDialog.newInstance("提示", "确定门店无现车，需要平台从仓库调配车辆？")
                        dialog.setContentGravity(0)
                        dialog.show(supportFragmentManager, TAG_APPLY_FOR_DISPATCH)
                    } else {
                        if (mOrderDetail!!.dispatchStatus == DISPATCH_STATUS_COMMITED) {
                            if (null != mOrderDetail?.dispatchId && mOrderDetail!!.dispatchId!!.isNotEmpty()) {
                                val dialog = AppAlertDialog.newInstance("提示", "确定取消调车申请？取消后平台将不再给你调车！")
                                dialog.setContentGravity(0)
                                dialog.show(supportFragmentManager, TAG_CANCEL_DISPATCH)
                            }
                        } else {
                            ToastUtils.showToast("申请通过正在为您发车，不可取消！")
                        }
                    }
                }
            }

            // isCarwashEnable is true once the detail's isDispatch flag is set. Without a delivery
            // status, a null, REJECT or CANCELED dispatch status opens delivery with mode 0 and
            // false. RECEIVED opens mode 0 with the flag, and COMMITED, DISPATCH or DELIVERY show
            // a toast. Other values do nothing. Example: isDispatch true with RECEIVED gives
            // navToCustomerDelivery(this, 0, id, true).
            R.id.btnDeliveryCarInfo -> {
                if (null != mOrderDetail) {
                    val isCarwashEnable = !isDispatchAvailable(mOrderDetail!!)
                    if (null == mOrderDetail!!.orderDeliveryStatus) {
                        when (mOrderDetail!!.dispatchStatus) {
                            null -> Navigator.navToCustomerDelivery(this, 0, mOrderId, false)
                            DISPATCH_STATUS_REJECT, DISPATCH_STATUS_CANCELED -> Navigator.navToCustomerDelivery(this, 0, mOrderId, false)
                            DISPATCH_STATUS_RECEIVED -> Navigator.navToCustomerDelivery(this, 0, mOrderId, isCarwashEnable)
                            DISPATCH_STATUS_COMMITED, DISPATCH_STATUS_DISPATCH, DISPATCH_STATUS_DELIVERY -> {
                                ToastUtils.showToast("车辆正在调配中，请待车辆签收到再交车！")

                            }
                        }
                    } else {
                        // With a delivery status, AUDIT_CREATED opens mode 1 and AUDIT_FAILED
                        // opens mode 2. Any other delivery status is ignored.
                        when (mOrderDetail!!.orderDeliveryStatus) {
                            DELIVERY_AUDIT_CREATED -> {
                                Navigator.navToCustomerDelivery(this, 1, mOrderId, isCarwashEnable)
                            }
                            DELIVERY_AUDIT_FAILED -> {
                                Navigator.navToCustomerDelivery(this, 2, mOrderId, isCarwashEnable)
                            }
                        }
                    }
                }
            }

            // Acts only while the right title button has text. setBottomButtons passes a non-empty
            // title only for CAR_RECEIVED and CONFIRM_CAR_RECEIVED.
            R.id.ll_base_right_titlebar_container -> {
                if (null != mOrderDetail && !mTitleBarHelper.rightBarButton.text.isNullOrEmpty()) {
                    val isCarwashEnable = !isDispatchAvailable(mOrderDetail!!)
                    Navigator.navToCustomerDelivery(this, 1, mOrderId, isCarwashEnable)
                }
            }

            R.id.btnCarDeliverySheet -> {
                if (null != mOrderDetail) {
                    Navigator.navToWebView(this, mOrderDetail!!.pickupCarUrl)
                }
            }

            R.id.btnCustomerSheet -> {
                if (null != mOrderDetail) {
                    val info = UserInfoManager.userInfo()
                    // Both the dealer user id and the dispatch id may be null, and they are passed
                    // on unchanged.
                    val url = WebUrls.buildAfterDispatchBriefUrl(info?.dealerUserId, mOrderDetail?.dispatchId)
                    Navigator.navToWebView(this, url)
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The dialog is dismissed whichever button is pressed, but only BUTTON_ENTER starts an action.
     * The tag picks the presenter call.
     */
    override fun onAlertButtonClick(dialog: AppAlertDialog?, view: View?) {
        dialog?.dismissAllowingStateLoss()
        when (view?.id) {
            AppAlertDialog.BUTTON_ENTER -> {
                when {
                    TAG_CANCEL_ORDER == dialog?.tag -> mPresenter.cancelOrder(mOrderId)
                    TAG_APPLY_FOR_DISPATCH == dialog?.tag -> mPresenter.applyDispatch(mOrderId)
                    TAG_CANCEL_DISPATCH == dialog?.tag -> {
                        // dispatchId is read again at confirm time because a resume may have
                        // replaced mOrderDetail while the dialog was open.
                        val dispatchId = mOrderDetail?.dispatchId
                        if (null != dispatchId && dispatchId.isNotEmpty()) {
                            mPresenter.cancelDispatch(dispatchId)
                        }
                    }
                    TAG_DELETE_ORDER == dialog?.tag -> mPresenter.deleteOrder(mOrderId)
                }
            }
        }
    }

    /**
     * True only for a non-null detail whose isDispatch flag is false. A null detail gives false.
     */
    private fun isDispatchAvailable(detail: OrderDetail?): Boolean {
        return null != detail && !detail.isDispatch
    }

    /**
     * Reloads with the same order id and type as onResume.
     */
    override fun onRefreshOrder() {
        mPresenter.loadOrderDetail(mOrderId, mOrderType)
    }

    override fun updateOrderDetailViews(orderDetail: OrderDetail) {
        // The detail is stored first so that the click handlers and setBottomButtons work from
        // this load's data.
        mOrderDetail = orderDetail
        ImageLoader.loadUrl(this, findViewById<ImageView>(R.id.ivCarImage), orderDetail.carImage)
        val carName: TextView = findViewById(R.id.tvCarName)
        carName.text = "${orderDetail.carSeriesName} ${orderDetail.carColor}"
        val carDesc: TextView = findViewById(R.id.tvCarDesc)
        carDesc.text = orderDetail.carStylingName
        val carPrice: TextView = findViewById(R.id.tvCarPrice)
        val priceFmt = resources.getString(R.string.car_model_price, orderDetail.carPrice)
        carPrice.text = priceFmt

        val carAmount1: TextView = findViewById(R.id.tvAmount1)
        carAmount1.text = "${orderDetail.advancePayment}元"
        val carAmount2: TextView = findViewById(R.id.tvAmount2)
        carAmount2.text = "${orderDetail.monthlyPayment}元"
        val carAmount3: TextView = findViewById(R.id.tvAmount3)
        carAmount3.text = orderDetail.periods

        // Statuses not listed, such as CAR_RECEIVED, fall back to the PAID icon.
        val imageRes = when (orderDetail.orderStatus) {
            "CREATED" -> R.mipmap.ic_order_status_created
            "PAYING" -> R.mipmap.ic_order_status_paying
            "PAID" -> R.mipmap.ic_order_status_paid
            "AUDITED" -> R.mipmap.ic_order_status_audited
            "PRE_AUDITED" -> R.mipmap.ic_order_status_pre_audited
            else -> R.mipmap.ic_order_status_paid
        }
        val orderStatusImg: ImageView = findViewById(R.id.ivOrderStatus)
        orderStatusImg.setImageResource(imageRes)

        val orderStatusTv: TextView = findViewById(R.id.tvOrderStatus)
        orderStatusTv.text = PurchaseOrderActivity.getStatusText(orderDetail.orderStatus)

        // SELF and DEALER get the same label. Any other car type leaves the label's previous text
        // in place.
        when(orderDetail.carType) {
            "SHOWCAR" -> {
                val orderCarType: TextView = findViewById(R.id.tvOrderCarType)
                orderCarType.text = "车辆类型：门店展车"
            }
            "SELF" -> {
                val orderCarType: TextView = findViewById(R.id.tvOrderCarType)
                orderCarType.text = "车辆类型：期货车"
            }
            "DEALER" -> {
                val orderCarType: TextView = findViewById(R.id.tvOrderCarType)
                orderCarType.text = "车辆类型：期货车"
            }

        }

        // For PAID with no delivery status, the dispatch row is hidden unless isDispatch is set,
        // in which case it shows the "yes" text. For PAID with a delivery status, and for the two
        // received statuses, the row is shown with yes or no from isDispatch. Every other status
        // hides it.
        when (orderDetail.orderStatus) {
            "PAID" -> {
                if (orderDetail.orderDeliveryStatus.isNullOrEmpty()) {
                    if (isDispatchAvailable(orderDetail)) {
                        showDispatchInfo(false)
                    } else {
                        showDispatchInfo(true)
                        val orderDispatch: TextView = findViewById(R.id.tvOrderDispatch)
                        orderDispatch.text = "是（门店无现车）"
                    }
                } else {
                    showDispatchInfo(true)
                    if (isDispatchAvailable(orderDetail)) {
                        val orderDispatch: TextView = findViewById(R.id.tvOrderDispatch)
                        orderDispatch.text = "否（门店有现车）"
                    } else {
                        val orderDispatch: TextView = findViewById(R.id.tvOrderDispatch)
                        orderDispatch.text = "是（门店无现车）"
                    }
                }
            }
            "CAR_RECEIVED", "CONFIRM_CAR_RECEIVED" -> {
                if (isDispatchAvailable(orderDetail)) {
                    val orderDispatch: TextView = findViewById(R.id.tvOrderDispatch)
                    orderDispatch.text = "否（门店有现车）"
                } else {
                    val orderDispatch: TextView = findViewById(R.id.tvOrderDispatch)
                    orderDispatch.text = "是（门店无现车）"
                }
                showDispatchInfo(true)
            }
            else -> showDispatchInfo(false)
        }

        // An unknown or null source clears the label rather than leaving a stale one from an
        // earlier load.
        when(orderDetail.userSource) {
            "AGENT" -> {
                val customerType: TextView = findViewById(R.id.tvCustomerType)
                customerType.text = "经纪人推荐"
            }
            "PLATFORM" -> {
                val customerType: TextView = findViewById(R.id.tvCustomerType)
                customerType.text = "平台推荐"
            }
            "DEALER"-> {
                val customerType: TextView = findViewById(R.id.tvCustomerType)
                customerType.text = "门店客户"

            }
            else -> {
                val customerType: TextView = findViewById(R.id.tvCustomerType)
                customerType.text = ""
            }
        }

        val contentService: TextView = findViewById(R.id.tvContentService)
        contentService.text = "${orderDetail.servicePrice}元"

        // When there is no registered city, both the row and its divider are hidden and the text
        // is cleared.
        if (TextUtils.isEmpty(orderDetail.carRegisteredCityName)) {
            findViewById<LinearLayout>(R.id.carCity).visibility = View.GONE
            findViewById<View>(R.id.carCityLine).visibility = View.GONE
            val contentCarCity: TextView = findViewById(R.id.tvContentCarCity)
            contentCarCity.text = ""
        } else {
            findViewById<LinearLayout>(R.id.carCity).visibility = View.VISIBLE
            findViewById<View>(R.id.carCityLine).visibility = View.VISIBLE
            val contentCarCity: TextView = findViewById(R.id.tvContentCarCity)
            contentCarCity.text = orderDetail.carRegisteredCityName
        }

        val orderNum: TextView = findViewById(R.id.tvOrderNum)
        val orderNumFmt = getString(R.string.order_detail_num, orderDetail.orderNo)
        orderNum.text = orderNumFmt
        val orderInfo: TextView = findViewById(R.id.tvOrderInfo)
        val s = "下单时间：${orderDetail.dateCreated}"
        orderInfo.visibility = View.VISIBLE
        orderInfo.text = s

        val customerInfo = orderDetail.customerInfo
        val customerName: TextView = findViewById(R.id.tvCustomerName)
        customerName.text = customerInfo.name
        val customerPhone: TextView = findViewById(R.id.tvCustomerPhone)
        customerPhone.text = customerInfo.phone
        // Delivery-type orders hide only the rebate row and leave the extra-reward row as it was.
        // DIRECT_SALE level or SALESMAN rank hides both rows. Other users see the rebate when it
        // is non-empty and the extra reward when isValidMoney accepts it.
        if (mOrderType == ORDER_TYPE_DELIVERY) {
            findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
            findViewById<View>(R.id.rebateLine).visibility = View.GONE
        } else {
            val userInfo = UserInfoManager.getInstance().userInfo
            if (userInfo?.level == "DIRECT_SALE") {
                findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
                findViewById<View>(R.id.extraRewardLine).visibility = View.GONE

                findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
                findViewById<View>(R.id.rebateLine).visibility = View.GONE
            } else if (UserInfoManager.getInstance().userInfo?.rank == "SALESMAN"){
                findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
                findViewById<View>(R.id.extraRewardLine).visibility = View.GONE

                findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
                findViewById<View>(R.id.rebateLine).visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(orderDetail.rebate)) {
                    findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.GONE
                    findViewById<View>(R.id.rebateLine).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvContentRebate).text = "${orderDetail.rebate}元"
                    findViewById<LinearLayout>(R.id.rebateLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.rebateLine).visibility = View.VISIBLE
                }

                if (isValidMoney(orderDetail.extraReward)) {
                    findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.extraRewardLine).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvExtraReward).text = "${orderDetail.extraReward}元"
                } else {
                    findViewById<LinearLayout>(R.id.extraRewardLayout).visibility = View.GONE
                    findViewById<View>(R.id.extraRewardLine).visibility = View.GONE
                }
            }
        }

        // Runs last so that the buttons reflect the detail stored above.
        setBottomButtons(orderDetail)
    }

    private fun isValidMoney(amount: String?): Boolean {
        var value: Double = 0.0
        try {
            value = amount?.toDouble()!!
        } catch (ex: Exception) {
        }

        return value != 0.0
    }

    /**
     * The title and the value of the dispatch row always change visibility together.
     */
    private fun showDispatchInfo(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.tvOrderDispatch).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOrderDispatchTitle).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvOrderDispatch).visibility = View.GONE
            findViewById<TextView>(R.id.tvOrderDispatchTitle).visibility = View.GONE
        }
    }

    /**
     * Ignored before the first load. The new status is patched in and the buttons redrawn at once,
     * then a reload brings the rest of the view up to date.
     */
    override fun updateOrderStatusViews(orderStatus: String) {
        if (null != mOrderDetail) {
            mOrderDetail?.orderStatus = orderStatus
            setBottomButtons(mOrderDetail!!)
            mPresenter.loadOrderDetail(mOrderId, mOrderType)
        }
    }

    override fun navToContract(url: String) {
        Navigator.navToWebView(this, url)
    }

    override fun navBack() {
        onBackPressed()
    }

    /**
     * Visibilities are first collected in an OrderShowButtons and in local variables, then applied
     * together at the end. Any field a branch does not set keeps the default of OrderShowButtons,
     * and an unlisted status sets none. The listeners are attached again on every call.
     */
    private fun setBottomButtons(detail: OrderDetail) {
        // the reason line is only shown for failed delivery audits and refunds
        var titleVisibility = View.GONE
        var customerSheetVisibility = View.GONE
        var titleRetVolume = ""
        // The delivery-sheet button follows this flag alone, whatever the order status.
        val isShowCarwashSheet = detail.isHasDeliveryContractFlag
        val showButtons = OrderShowButtons()

        findViewById<Button>(R.id.btnAction).setOnClickListener(this)
        findViewById<Button>(R.id.btnCallLeft).setOnClickListener(this)

        when (detail.orderStatus) {
            "CERTIFIED", "PRE_AUDITED", "CREATED" -> {
                showOnlyButtons(showButtons, false)
            }
            "PAYING" -> {
                showOnlyButtons(showButtons, false)
            }
            "AUDITED" -> {
                showOnlyButtons(showButtons, false)
                showButtons.cancelOrderVisibility = View.VISIBLE
            }
            "PAID" -> {
                // In PAID, the more menu replaces the call button until a delivery status exists.
                // Before that, the dispatch button reads apply or cancel. Cancel is highlighted
                // only while COMMITED, which matches onClick's rule that only a COMMITED dispatch
                // can be cancelled.
                showButtons.callServerVisibility = View.GONE
                showButtons.moreVisibility = View.VISIBLE
                val isDispatchDisplatchFinished = detail.orderDeliveryStatus != null
                if (!isDispatchDisplatchFinished) {
                    showButtons.dispatchVisibility = View.VISIBLE

                    if (isDispatchAvailable(detail)) {
                        findViewById<Button>(R.id.btnDispatch).text = "申请调车"
                        findViewById<Button>(R.id.btnDispatch).setTextColor(Color.parseColor("#FF5F00"))
                        findViewById<Button>(R.id.btnDispatch).setBackgroundResource(R.drawable.btn_order_bottom_round_ff5f00)
                    } else {
                        findViewById<Button>(R.id.btnDispatch).text = "取消调车"

                        when (detail.dispatchStatus) {
                            DISPATCH_STATUS_COMMITED -> {
                                findViewById<Button>(R.id.btnDispatch).setTextColor(Color.parseColor("#FF5F00"))
                                findViewById<Button>(R.id.btnDispatch).setBackgroundResource(R.drawable.btn_order_bottom_round_ff5f00)
                            }
                            else -> {
                                findViewById<Button>(R.id.btnDispatch).setTextColor(Color.parseColor("#5C6268"))
                                findViewById<Button>(R.id.btnDispatch).setBackgroundResource(R.drawable.btn_order_bottom_round)
                            }
                        }
                    }

                    findViewById<Button>(R.id.btnDeliveryCarInfo).text = context.getText(R.string.btn_delivery_car_text_delivery)
                    showButtons.deliveryVisibility = View.VISIBLE
                } else {
                    // AUDIT_CREATED offers viewing the delivery info, and AUDIT_FAILED offers
                    // editing it and shows the rejection remark. Other delivery statuses leave
                    // only the call button.
                    when (detail.orderDeliveryStatus) {
                        DELIVERY_AUDIT_CREATED -> {
                            showButtons.dispatchVisibility = View.GONE
                            showButtons.moreVisibility = View.GONE
                            showButtons.callServerVisibility = View.VISIBLE

                            findViewById<Button>(R.id.btnDeliveryCarInfo).text = context.getText(R.string.btn_delivery_car_text_view_info)
                            showButtons.deliveryVisibility = View.VISIBLE
                        }
                        DELIVERY_AUDIT_FAILED -> {
                            showButtons.dispatchVisibility = View.GONE
                            showButtons.moreVisibility = View.GONE
                            showButtons.callServerVisibility = View.VISIBLE
                            showButtons.deliveryVisibility = View.VISIBLE

                            findViewById<Button>(R.id.btnDeliveryCarInfo).text = context.getText(R.string.btn_delivery_car_text_edit)

                            findViewById<TextView>(R.id.tvRejectReasonTitle).text = "驳回原因"
                            findViewById<TextView>(R.id.tvRejectReason).text = detail.orderDeliveryRemark
                            titleVisibility = View.VISIBLE
                        }
                        else -> {
                            showButtons.moreVisibility = View.GONE
                            showButtons.deliveryVisibility = View.GONE
                            showButtons.dispatchVisibility = View.GONE
                            showButtons.callServerVisibility = View.VISIBLE
                        }
                    }
                }
            }
            "CONFIRM_CAR_RECEIVED" -> {
                // Both received statuses set the right title text. Only CONFIRM_CAR_RECEIVED also
                // shows the customer sheet button.
                showOnlyButtons(showButtons, false)
                titleRetVolume = "交车资料"
                customerSheetVisibility = View.VISIBLE
            }
            "CAR_RECEIVED" -> {
                showOnlyButtons(showButtons, false)
                titleRetVolume = "交车资料"
            }
            "CLOSED_USER_CERTIFIED_OVERTIME", "CLOSED_USER_PAID_OVERTIME", "CLOSED_DEALER" -> {
                // Closed and failed orders pass true, so a leader can delete them.
                showOnlyButtons(showButtons, true)
            }
            "FAIL_USER_CERTIFIED", "FAIL_USER_PRE_AUDITED", "FAIL_USER_AUDITED"  -> {
                showOnlyButtons(showButtons, true)
            }
            "REFUNDED" -> {
                // The remark shown here is orderDeliveryRemark under a refund-reason title.
                showOnlyButtons(showButtons, false)
                findViewById<TextView>(R.id.tvRejectReasonTitle).text = "退款原因"
                findViewById<TextView>(R.id.tvRejectReason).text = detail.orderDeliveryRemark
                titleVisibility = View.VISIBLE
            }
            "FAIL_DELIVERED_AUDITED" -> {
                showOnlyButtons(showButtons, false)
                findViewById<TextView>(R.id.tvRejectReasonTitle).text = "退款原因"
                findViewById<TextView>(R.id.tvRejectReason).text = detail.orderDeliveryRemark
                titleVisibility = View.VISIBLE
            }

        }

        // Every button is applied on each call, so a button shown for an earlier status is hidden
        // again when the status changes.
        setRightTitleText(titleRetVolume)
        findViewById<Button>(R.id.btnMore).visibility = showButtons.moreVisibility
        findViewById<Button>(R.id.btnAction).visibility = showButtons.cancelOrderVisibility
        findViewById<Button>(R.id.btnDispatch).visibility = showButtons.dispatchVisibility
        findViewById<Button>(R.id.btnCallLeft).visibility = showButtons.callServerVisibility
        findViewById<Button>(R.id.btnOrderProgress).visibility = showButtons.orderProgressVisibility
        findViewById<Button>(R.id.btnDeleteOrder).visibility = showButtons.deleteOrderVisibility
        findViewById<Button>(R.id.btnDeliveryCarInfo).visibility = showButtons.deliveryVisibility
        findViewById<TextView>(R.id.tvRejectReasonTitle).visibility = titleVisibility
        findViewById<TextView>(R.id.tvRejectReason).visibility = titleVisibility

        findViewById<Button>(R.id.btnCarDeliverySheet).visibility = if(isShowCarwashSheet) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnCustomerSheet).visibility = customerSheetVisibility
    }

    /**
     * Shows the call and progress buttons. The delete button shows only when requested and the
     * user is a leader, and dispatch, delivery and cancel are hidden. moreVisibility is left at
     * its default.
     */
    private fun showOnlyButtons(showButtons: OrderShowButtons, showDeleteOrder: Boolean) {
        showButtons.callServerVisibility = View.VISIBLE
        showButtons.orderProgressVisibility = View.VISIBLE

        if (showDeleteOrder && UserInfoManager.userInfo()?.isLeader == true) {
            showButtons.deleteOrderVisibility = View.VISIBLE
        } else {
            showButtons.deleteOrderVisibility = View.GONE
        }

        showButtons.dispatchVisibility = View.GONE
        showButtons.deliveryVisibility = View.GONE
        showButtons.cancelOrderVisibility = View.GONE
    }

}
