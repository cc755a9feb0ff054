/*
 * Shows one dealer car order with its financing terms and routes the actions a dealer can take on
 * it. The order number comes from the launching intent, or from saved state after recreation, and
 * every load, retry and refresh passes it to the presenter's loadOrderDetail. The presenter
 * answers through updateOrderViews, which stores the detail, fills the fields and uses orderStatus
 * and orderArchiveStatus to pick the status text, the icon and which buttons show. Taps go to
 * onClick, which either calls the presenter with the order number or opens a screen directly. The
 * presenter's results come back through the nav methods, which start the credit, archive and
 * progress screens with their extras.
 */
package com.gartatra.dealer.ui.workspace.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.dealer.DealerCarOrderDetail
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.order.dealer.ArchiveInfoImagesActivity
import com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoImagesActivity
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderArchiveInfoActivity
import com.gartatra.dealer.ui.workspace.order.dealer.DealerCarOrderProgressActivity
import com.gartatra.dealer.util.FormatUtils
import com.gartatra.dealer.util.ImageLoader

/**
 * 汽车订单详情页面
 */
class DealerCarOrderDetailsActivity : MVPTitleBarActivity<DealerCarOrderDetailsContract.View, DealerCarOrderDetailsPresenter>(), DealerCarOrderDetailsContract.View {

    companion object {
        /**
         * Intent key under which the caller passes the order number; onCreate reads it only when
         * there is no saved state.
         */
        const val EXTRA_DEALER_CAR_ORDER_NO = "orderNo"
    }


    /**
     * Last detail passed to updateOrderViews. It is not saved with instance state, so it stays
     * null until a load answers. Until then the phone and action taps in onClick do nothing: a
     * null phone skips the let, and a null status matches no branch.
     */
    var mOrderDetail: DealerCarOrderDetail? = null

    /**
     * Only the order number survives recreation; everything else on screen is rebuilt from the
     * load that onResume starts.
     */
    @State
    lateinit var mOrderNo: String

    override fun createPresenter(): DealerCarOrderDetailsPresenter = DealerCarOrderDetailsPresenter()

    override fun getLayout(): Int = R.layout.activity_dealer_car_order_details

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // The order number is read from the intent only on first creation. On recreation, @State
        // restores mOrderNo, so by the time onResume reads it the lateinit already holds a value.
        if (savedInstanceState == null)
            mOrderNo = intent.getStringExtra(EXTRA_DEALER_CAR_ORDER_NO)
        var tvChangeCar: TextView = findViewById(R.id.tvChangeCar)
        tvChangeCar.visibility = View.INVISIBLE
        setTitle("订单详情")
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here falls through to the base class handler.
        when (v?.id) {
        //联系客服
            R.id.btnCallServer -> {
                // Actions that need server data go through the presenter with the order number.
                // The presenter then calls back one of the nav methods, or onRefreshOrder, through
                // the view contract.
                mPresenter.callServer(mOrderNo)
            }

            //删除
            R.id.btnDeleteOrder -> {
                mPresenter.deleteOrder(mOrderNo)
            }

            //订单进度
            R.id.ivMoreInfo, R.id.btnOrderProgress -> {
                // The arrow icon and the progress button open the same screen, with no presenter
                // round trip.
                navToOrderProgress()
            }

            //征信图片资料
            R.id.btnCreditInfo -> {
                mPresenter.loadCreditInfo(mOrderNo)
            }

            R.id.btnCancelOrder -> {
                mPresenter.cancelOrder(mOrderNo)
            }

            //归档资料
            R.id.btnArchiveInfo -> {
                mPresenter.previewArchiveInfo(mOrderNo)
            }

            R.id.btnGetCode -> {
                mPresenter.getCode(mOrderNo)
            }

            //客户电话
            R.id.tvPhone -> {
                // Only the phone stored in the last loaded detail is dialled; a missing detail,
                // customer or phone leaves the tap without effect.
                mOrderDetail?.customerInfo?.phone?.let {
                    Navigator.callPhone(this, it)
                }
            }

            //操作
            R.id.btnAction -> {
                // Picks what the action button does from the same status fields that
                // updateOrderViews used to label it. Each status that makes the button visible has
                // a branch here: ARCHIVING with no archive status, REJECT_ARCHIVED,
                // WAIT_FILL_ARCHIVE or REJECT_FILL_ARCHIVED, and the two REJECT_USER_* statuses.
                // Any other status makes the tap do nothing.
                when (mOrderDetail?.orderStatus) {
                    "ARCHIVING" -> {
                        when (mOrderDetail?.orderArchiveStatus) {
                        //待提交归档资料
                            null -> navToArchiveInfo()
                        //资料驳回
                            "REJECT_ARCHIVED" -> mPresenter.editArchiveInfo(mOrderNo)
                        //待补充资料
                            "WAIT_FILL_ARCHIVE", "REJECT_FILL_ARCHIVED" -> mPresenter.appendArchiveInfo(mOrderNo)
                        }
                    }
                    "REJECT_USER_AUDITED", "REJECT_USER_BANK_AUDITED" -> mPresenter.editCreditInfo(mOrderNo)
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * 重试
     */
    override fun onSituationData() {
        // Retry from the error or empty state reloads through the same presenter path as onResume.
        super.onSituationData()
        mPresenter.loadOrderDetail(mOrderNo)
    }

    /**
     * Loads each time the screen comes to the foreground, the first start included, so changes
     * made in the archive or credit screens started from here are shown. (A second load on start
     * could answer after a later one and show a status that is no longer so.)
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadOrderDetail(mOrderNo)
    }

    override fun updateOrderViews(detail: DealerCarOrderDetail) {
        // Stored first so that onClick acts on this detail even if a later step here throws.
        mOrderDetail = detail

        //图片
        ImageLoader.loadUrl(this, findViewById(R.id.ivCarImage), detail.carImage)

        //车子名称
        val tvCarName: TextView = findViewById(R.id.tvCarName)
        // Series and colour joined with one space, so "Model X" and "White" show as "Model X
        // White".
        tvCarName.text = detail.carSeriesName + " " + detail.carColor

        //车子描述
        val tvCarDesc: TextView = findViewById(R.id.tvCarDesc)
        tvCarDesc.text = detail.carStylingName

        //汽车指导价
        val carPrice = resources.getString(R.string.car_model_price, detail.carPrice)
        val tvCarPrice: TextView = findViewById(R.id.tvCarPrice)
        tvCarPrice.text = carPrice

        //首付款
        val tvAmount1: TextView = findViewById(R.id.tvAmount1)
        // Amount fields share one pattern: the value goes through FormatUtils.formatString and the
        // yuan sign is appended.
        tvAmount1.text = FormatUtils.formatString(detail.advancePayment) + "元"

        //月供
        val tvAmount2: TextView = findViewById(R.id.tvAmount2)
        tvAmount2.text = FormatUtils.formatString(detail.monthlyPayment) + "元"

        //期数
        val tvAmount3: TextView = findViewById(R.id.tvAmount3)
        tvAmount3.text = detail.periods

        //开票价
        val tvTicketPrice: TextView = findViewById(R.id.tvTicketPrice)
        tvTicketPrice.text = FormatUtils.formatString(detail.invoicePrice) + "元"

        //贷款本金
        val tvLoanPrincipal: TextView = findViewById(R.id.tvLoanPrincipal)
        tvLoanPrincipal.text = FormatUtils.formatString(detail.loanPrincipal) + "元"

        //加装金额
        val tvAdditionalFinancingAmount: TextView = findViewById(R.id.tvAdditionalFinancingAmount)
        tvAdditionalFinancingAmount.text = FormatUtils.formatString(detail.additionalFinancingAmount) + "元"

        //月供系数
        val tvCoefficient: TextView = findViewById(R.id.tvCoefficient)
        tvCoefficient.text = detail.coefficient

        //是否需要垫款
        val tvNeedAdvance: TextView = findViewById(R.id.tvNeedAdvance)
        // The service charge row is shown only when an advance is needed. The charge is written as
        // it arrives, with "元" appended and no formatting. In the other case the row is hidden and
        // its old text is left in place.
        val needAdvanceString = if (detail.needAdvance) {
            val tvAdvanceServiceCharge: TextView = findViewById(R.id.tvAdvanceServiceCharge)
            tvAdvanceServiceCharge.text = detail.advanceServiceCharge + "元"
            val advanceServiceChargeLayout: LinearLayout = findViewById(R.id.advanceServiceChargeLayout)
            advanceServiceChargeLayout.visibility = View.VISIBLE
            "是"
        } else {
            val advanceServiceChargeLayout: LinearLayout = findViewById(R.id.advanceServiceChargeLayout)
            advanceServiceChargeLayout.visibility = View.GONE
            "否"
        }
        tvNeedAdvance.text = needAdvanceString

        //实际放款金额
        val tvLoanAmount: TextView = findViewById(R.id.tvLoanAmount)
        tvLoanAmount.text = FormatUtils.formatString(detail.loanAmount) + "元"

        //订单状态
        val showButtons = ShowButtons()
        // Default icon for statuses whose branch does not pick one, such as PAYING, PAID, SIGNED
        // and every ARCHIVING sub-state.
        var orderStatusResISource = R.mipmap.ic_dealer_car_order_default

        val tvOrderStatus: TextView = findViewById(R.id.tvOrderStatus)
        // An unknown status gives empty text with the default buttons and icon.
        val tvOrderStatusText = when (detail.orderStatus) {
            "CREATED" -> {
                //客户资料预审中
                orderStatusResISource = R.mipmap.ic_dealer_car_order_created
                "客户资料预审中"
            }
            "PRE_AUDITED" -> {
                //客户待平台电审
                orderStatusResISource = R.mipmap.ic_order_status_pre_audited
                "客户待平台电审"
            }
            "FAIL_USER_PRE_AUDITED" -> {
                //系统审核拒绝
                showButtons.archiveInfo = View.VISIBLE
                "系统审核拒绝"
            }
            "AUDITED" -> {
                //客户待银行终审
                orderStatusResISource = R.mipmap.ic_dealer_car_order_audited
                "客户待银行终审"
            }
            "PAYING" -> "银行支付处理中"
            "REJECT_USER_AUDITED" -> {
                //平台电审驳回
                showButtons.apply {
                    // The name orderProgress drives the action button (see the mapping below), so
                    // this shows the action button with the label 编辑资料.
                    orderProgress = View.VISIBLE
                    edtArchiveInfoText = "编辑资料"
                    // Only the two REJECT_USER_* statuses turn on the reject reason.
                    reject = View.VISIBLE
                }
                orderStatusResISource = R.mipmap.ic_dealer_car_order_reject
                "平台电审驳回"
            }
            "CLOSED_USER_PAID_OVERTIME" -> {
                //支付超时关闭
                showButtons.archiveInfo = View.VISIBLE
                "支付超时关闭"
            }
            "PAID" -> {
                //待客户签订租赁合同
                showButtons.edtArchiveInfo = View.VISIBLE
                "待客户签订租赁合同"
            }
            "BANK_AUDITED" -> {
                //待客户支付预付款
                orderStatusResISource = R.mipmap.ic_dealer_car_order_bank_audited
                showButtons.cancelOrder = View.VISIBLE
                "待客户支付预付款"
            }
            "REJECT_USER_SIGNED" -> {
                //客户签约被驳回
                orderStatusResISource = R.mipmap.ic_dealer_car_order_reject
                "客户签约被驳回"
            }
            "FAIL_USER_AUDITED" -> {
                //平台电审拒绝
                showButtons.archiveInfo = View.VISIBLE
                "平台电审拒绝"
            }
            "REJECT_USER_BANK_AUDITED" -> {
                //银行终审驳回
                showButtons.apply {
                    orderProgress = View.VISIBLE
                    edtArchiveInfoText = "编辑资料"
                    reject = View.VISIBLE
                }
                orderStatusResISource = R.mipmap.ic_dealer_car_order_reject
                "银行终审驳回"
            }
            "FAIL_USER_BANK_AUDITED" -> {
                //银行终审拒绝
                showButtons.archiveInfo = View.VISIBLE
                "银行终审拒绝"
            }
            "CLOSED_DEALER" -> {
                //门店取消订单
                showButtons.archiveInfo = View.VISIBLE
                "门店取消订单"
            }
            "SIGNED" -> {
                //待平台确认合同并放款
                showButtons.edtArchiveInfo = View.VISIBLE
                "待平台确认合同并放款"
            }
            "ARCHIVING" -> {
                // ARCHIVING depends on a second field: null means not yet submitted, and an
                // unknown value gives empty text with the default buttons.
                when (detail.orderArchiveStatus) {
                //待提交归档资料
                    null -> {
                        showButtons.apply {
                            orderProgress = View.VISIBLE
                            edtArchiveInfoText = "资料归档"
                        }
                        "待提交归档资料"
                    }
                //归档资料待确认
                    "SUBMITTED" -> {
                        // Submitted archives wait for review, so the action button stays hidden
                        // and only the archive viewing button is added.
                        showButtons.edtArchiveInfo = View.VISIBLE
                        "归档资料待确认"
                    }
                //待补充归档资料
                    "WAIT_FILL_ARCHIVE" -> {
                        showButtons.apply {
                            orderProgress = View.VISIBLE
                            edtArchiveInfoText = "资料补充"
                        }
                        "待补充归档资料"
                    }
                //归档资料被驳回
                    "REJECT_ARCHIVED" -> {
                        showButtons.apply {
                            orderProgress = View.VISIBLE
                            edtArchiveInfoText = "编辑资料"
                        }
                        "归档资料被驳回"
                    }
                //归档资料待确认
                    "FILL_ARCHIVED" -> {
                        showButtons.edtArchiveInfo = View.VISIBLE
                        "归档资料待确认"
                    }
                //补充资料已驳回
                    "REJECT_FILL_ARCHIVED" -> {
                        showButtons.apply {
                            orderProgress = View.VISIBLE
                            edtArchiveInfoText = "编辑资料"
                        }
                        "补充资料已驳回"
                    }
                    else -> ""
                }
            }
            "TRADE_FINISHED" -> {
                //订单交易完成
                showButtons.edtArchiveInfo = View.VISIBLE
                orderStatusResISource = R.mipmap.ic_dealer_car_order_finished
                "订单交易完成"
            }
            else -> ""
        }
        tvOrderStatus.text = tvOrderStatusText

        //工作列表按钮
        val btnDeleteOrder: Button = findViewById(R.id.btnDeleteOrder)
        // Field names do not match the buttons they drive. archiveInfo drives delete, deleteOrder
        // drives order progress, orderProgress drives the action button and edtArchiveInfo drives
        // the archive button. The ShowButtons trailing comments name the real target of each
        // field.
        btnDeleteOrder.visibility = showButtons.archiveInfo

        val btnCallServer: Button = findViewById(R.id.btnCallServer)
        btnCallServer.visibility = showButtons.callServer

        val btnOrderProgress: Button = findViewById(R.id.btnOrderProgress)
        // Order progress stays visible in every status, because no branch changes deleteOrder.
        btnOrderProgress.visibility = showButtons.deleteOrder

        val btnCancelOrder: Button = findViewById(R.id.btnCancelOrder)
        btnCancelOrder.visibility = showButtons.cancelOrder


        val btnAction: Button = findViewById(R.id.btnAction)
        btnAction.visibility = showButtons.orderProgress
        // The label is set even when the button is hidden, so it is always the one for the current
        // status.
        btnAction.text = showButtons.edtArchiveInfoText

        val btnArchiveInfo: Button = findViewById(R.id.btnArchiveInfo)
        btnArchiveInfo.visibility = showButtons.edtArchiveInfo


        //驳回原因
        //驳回原因布局
        val tvRejectReasonTitle: TextView = findViewById(R.id.tvRejectReasonTitle)
        tvRejectReasonTitle.visibility = showButtons.reject
        val tvRejectReason: TextView = findViewById(R.id.tvRejectReason)
        tvRejectReason.visibility = showButtons.reject
        // The reason is cleared when hidden, so a reason from an earlier rejected load is not kept
        // after the status changes.
        if (showButtons.reject == View.GONE) {
            tvRejectReason.text = ""
        } else {
            tvRejectReason.text = detail.rebutReason
        }

        //订单状态图片
        val ivOrderStatus: ImageView = findViewById(R.id.ivOrderStatus)
        // Always set, so a status without its own icon resets to the default instead of keeping
        // the previous one.
        ivOrderStatus.setImageResource(orderStatusResISource)


        //订单号、和订单创建时间
        val tvOrderNum: TextView = findViewById(R.id.tvOrderNum)
        tvOrderNum.text = "订单编号：${detail.orderNo}"
        val tvOrderProgressInfo: TextView = findViewById(R.id.tvOrderProgressInfo)
        tvOrderProgressInfo.text = "订单创建时间：${detail.dateCreated}"

        var user = UserInfoManager.userInfo()

        // Rebate rows and their dividers are hidden only for the SALESMAN rank. Other ranks, and a
        // null user, see them. Both rows get their text below in every case.
        if (user?.rank == "SALESMAN") {
            val rebatePercentLayout: LinearLayout = findViewById(R.id.rebatePercentLayout)
            rebatePercentLayout.visibility = View.GONE
            val semiannualRebatePercentLayout: LinearLayout = findViewById(R.id.semiannualRebatePercentLayout)
            semiannualRebatePercentLayout.visibility = View.GONE
            val finalLoanAmountLayoutDivider: View = findViewById(R.id.finalLoanAmountLayoutDivider)
            finalLoanAmountLayoutDivider.visibility = View.GONE
            val rebatePercentLayoutDivider: View = findViewById(R.id.rebatePercentLayoutDivider)
            rebatePercentLayoutDivider.visibility = View.GONE
        } else {
            val rebatePercentLayout: LinearLayout = findViewById(R.id.rebatePercentLayout)
            rebatePercentLayout.visibility = View.VISIBLE
            val semiannualRebatePercentLayout: LinearLayout = findViewById(R.id.semiannualRebatePercentLayout)
            semiannualRebatePercentLayout.visibility = View.VISIBLE
            val finalLoanAmountLayoutDivider: View = findViewById(R.id.finalLoanAmountLayoutDivider)
            finalLoanAmountLayoutDivider.visibility = View.VISIBLE
            val rebatePercentLayoutDivider: View = findViewById(R.id.rebatePercentLayoutDivider)
            rebatePercentLayoutDivider.visibility = View.VISIBLE
        }

        val tvRebatePercent: TextView = findViewById(R.id.tvRebatePercent)
        // Rebate percentages go through formatTwoDecimals and get a percent sign.
        tvRebatePercent.text = "${FormatUtils.formatTwoDecimals(detail.rebatePercent)}%"

        val tvSemiannualRebatePercent: TextView = findViewById(R.id.tvSemiannualRebatePercent)
        tvSemiannualRebatePercent.text = "${FormatUtils.formatTwoDecimals(detail.semiannualRebatePercent)}%"

        //客户信息
        val tvCustomerName: TextView = findViewById(R.id.tvCustomerName)
        tvCustomerName.text = detail.customerInfo.name
        val tvCustomerIdNo: TextView = findViewById(R.id.tvCustomerIdNo)
        tvCustomerIdNo.text = detail.customerInfo.idCardNo
        val tvCustomerBankCard: TextView = findViewById(R.id.tvCustomerBankCard)
        tvCustomerBankCard.text = detail.customerInfo.bankCardNo
        val tvCustomerMobile: TextView = findViewById(R.id.tvCustomerMobile)
        tvCustomerMobile.text = detail.customerInfo.phone
    }

    override fun onRefreshOrder() {
        // Reloads through the same path as onResume and retry, so the whole screen is rebuilt from
        // fresh server data.
        mPresenter.loadOrderDetail(mOrderNo)
    }

    override fun navBack() {
        onBackPressed()
    }

    override fun navToOrderProgress() {
        val intent = Intent(this, DealerCarOrderProgressActivity::class.java)
        // The progress screen receives the order number under the key "orderId", not "orderNo".
        intent.putExtra("orderId", mOrderNo)
        startActivity(intent)
    }

    override fun navToCreditInfoImages(creditInfo: UploadCreditInfoImageResultSet) {
        val intent = Intent(this, CustomerCreditInfoImagesActivity::class.java)
        // editType 1 opens the credit images for viewing. navToEditCreditInfoImages passes 2 with
        // the same other extras.
        intent.putExtra("editType", 1)
        intent.putExtra("orderNo", mOrderNo)
        intent.putExtra("creditInfo", creditInfo)
        startActivity(intent)
    }

    override fun navToEditCreditInfoImages(creditInfo: UploadCreditInfoImageResultSet) {
        val intent = Intent(this, CustomerCreditInfoImagesActivity::class.java)
        intent.putExtra("editType", 2)
        intent.putExtra("orderNo", mOrderNo)
        intent.putExtra("creditInfo", creditInfo)
        startActivity(intent)
    }

    private fun navToArchiveInfo() {
        val intent = Intent(this, DealerCarOrderArchiveInfoActivity::class.java)
        intent.putExtra("orderNo", mOrderNo)
        // editType 0 marks a new archive submission, with no server archiveInfo attached.
        intent.putExtra("editType", 0)
        startActivity(intent)
    }

    override fun navToAppendArchiveInfo(archiveInfo: ServerArchiveInfo) {
        val intent = Intent(this, DealerCarOrderArchiveInfoActivity::class.java)
        intent.putExtra("orderNo", mOrderNo)
        // editType 1 is used by the append path and 2 by the edit path (see navToEditArchiveInfo).
        // Both also pass the server's archiveInfo. The append path adds photos to the read-only data.
        intent.putExtra("editType", 1)
        // The append flag goes under ArchiveInfoImagesActivity's key, alongside editType 1, on the
        // intent that starts the archive screen.
        intent.putExtra(ArchiveInfoImagesActivity.EXTRA_APPEND_INFO, true)
        intent.putExtra("archiveInfo", archiveInfo)
        startActivity(intent)
    }

    override fun navToEditArchiveInfo(archiveInfo: ServerArchiveInfo) {
        val intent = Intent(this, DealerCarOrderArchiveInfoActivity::class.java)
        intent.putExtra("orderNo", mOrderNo)
        intent.putExtra("editType", 2)
        intent.putExtra("archiveInfo", archiveInfo)
        startActivity(intent)
    }

    override fun navToArchiveInfo(archiveInfo: ServerArchiveInfo) {
        // Unlike the no-argument overload, which opens the archive form, this one hands off to
        // Navigator's preview with the server data.
        Navigator.previewArchiveInfo(this, mOrderNo, archiveInfo)
    }

    /************
     * 订单按钮状态
     */
    class ShowButtons {
        /**
         * Plain holder of visibility values and the action label that updateOrderViews fills per
         * status and then applies to views. Defaults show the progress and call service buttons,
         * hide the rest and label the action button 资料归档.
         */
        var deleteOrder = View.VISIBLE //订单进度按钮
        var callServer = View.VISIBLE //联系客服按钮
        var orderProgress = View.GONE //操作按钮
        var archiveInfo = View.GONE //删除订单按钮
        var cancelOrder = View.GONE //取消订单按钮
        var edtArchiveInfo = View.GONE //归档资料按钮
        var reject = View.GONE //驳回原因
        var edtArchiveInfoText = "资料归档" //操作按钮文字
    }
}
