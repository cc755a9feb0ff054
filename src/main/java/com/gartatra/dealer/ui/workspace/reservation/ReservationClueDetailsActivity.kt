/*
 * Shows one reservation clue: it takes the clue id from the launch intent, asks the presenter to
 * load its details, and renders them in updateClueViews, which also keeps the details in
 * clueDetails for the click handlers. Which bottom buttons, abolish card and title action appear
 * depends on the status code, on whether the clue is allotted and on the user's role. Car changes
 * arrive as ReservationCarInfo events on EventBus and are written into the kept details before
 * re-rendering. Returns with request codes 2006 or 2009 reload from the presenter. The clue id
 * survives recreation through the @State field.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.reservation.ClueDetails
import com.gartatra.dealer.bean.reservation.ReservationCarInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.ClueRemarkAdapter
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_reservation_clue_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 描述：预约看车-线索详情页
 */
class ReservationClueDetailsActivity : MVPTitleBarActivity<ReservationClueDetailsContract.View, ReservationClueDetailsPresenter>(), ReservationClueDetailsContract.View {

    companion object {
        /**
         * Intent extra key for the clue id; onCreate reads it only on first creation.
         */
        const val EXTRA_CLUE_ID = "clueId"
    }

    /**
     * Set in onCreate from the intent, or after recreation from the bundle the state saver writes;
     * being lateinit, reading it before either happens throws.
     */
    @State
    lateinit var mClueId: String
    /**
     * Last rendered details; null until the first load, so clicks and car-change events that need
     * it do nothing before then.
     */
    private var clueDetails: ClueDetails? = null

    override fun getLayout(): Int {
        return R.layout.activity_reservation_clue_details
    }

    override fun createPresenter(): ReservationClueDetailsPresenter {
        return newPresenter()
    }

    fun newPresenter(): ReservationClueDetailsPresenter {
        return ReservationClueDetailsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so onChangeCar receives events only while this
        // activity exists.
        EventBus.getDefault().register(this)

        // On recreation the intent is not read again; mClueId comes from the saved state instead.
        if (savedInstanceState == null) {
            mClueId = intent.getStringExtra(EXTRA_CLUE_ID)
        }

        setTitle("线索详情")
        setupRemarksList()

        // Runs on every creation, so the details are fetched again after recreation too.
        mPresenter.fetchReservationClueDetails(mClueId)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onChangeCar(carInfo: ReservationCarInfo) {
        // Events that arrive before the details load are dropped; only this local copy changes,
        // and the presenter is not called here.
        clueDetails?.let {
            // 修改本地的线索详情
            it.carStylingId = carInfo.carStylingId
            it.carStylingName = carInfo.carStylingName
            it.carSeriesname = carInfo.carSeriesName
            it.guidePrice = carInfo.guidePrice
            it.image = carInfo.image
            updateClueViews(it)
        }
    }

    private fun setupRemarksList() {
        // Height comes from the divider_line_height dimension, and no divider is drawn after the
        // footer.
        val itemDivider = DividerDecoration(this, 1, R.color.divider_line_color)
        itemDivider.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        itemDivider.setFooterDividersEnabled(false)
        rcvRemarks.addItemDecoration(itemDivider)
        rcvRemarks.isNestedScrollingEnabled = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.callContainer -> {
                clueDetails?.let { Navigator.call(this, it.mobile) }
            }
            R.id.ll_base_right_titlebar_container -> {
                // The right title text is set to 跟进备注 only when the car may be changed and cleared
                // otherwise, so an empty label makes this tap do nothing.
                if (mTitleBarHelper.rightBarButton.text.isNotEmpty()) {
                    Navigator.openClueFollowRemark(this, mClueId)
                }
            }
            R.id.btnAction -> {
                // Status 3 (待跟进) opens car selection seeded with the current styling id, status 6
                // (已审核) opens the order; any other status does nothing.
                when (clueDetails?.assignStatus) {
                    "3" -> clueDetails?.let {
                        Navigator.openCarSelect(this, it.carStylingId, 3, mClueId)
                    }
                    "6" -> clueDetails?.let { Navigator.openOrder(this, it.orderNo) }
                }
            }
            R.id.btnFollowCar -> {
                Navigator.openPage(this, 7)
            }
            R.id.btnChangeCar -> {
                Navigator.openPage(this, 3)
            }
            R.id.btnCallServer -> {
                Navigator.instance.callCenter(this, 6)
            }
            // Allocate and void both open the same allocate screen with the fixed PLATFORM value.
            R.id.btnAllocate, R.id.btnInvalid -> {
                Navigator.openAllocate(this, "PLATFORM", mClueId)
            }
            else -> super.onClick(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode and data are not checked; returning with either code reloads the details.
        when (requestCode) {
            2006 -> {
                mPresenter.fetchReservationClueDetails(mClueId)
            }
            2009 -> {
                mPresenter.fetchReservationClueDetails(mClueId)
            }
        }
    }

    override fun updateClueViews(details: ClueDetails) {
        // Stored first so isAllotted, read below, reflects these details rather than the previous
        // ones.
        clueDetails = details

        Glide.with(this)
                .load(details.image)
                .into(ivCarImage)

        tvCarName.text = details.carSeriesname
        tvCarStyle.text = details.carStylingName
        tvGuidePrice.text = "厂商指导价：${details.guidePrice}万"

        tvNameContent.text = details.userName
        tvContactContent.text = details.mobile

        tvLookDate.text = details.lookingCarDate

        val statusText = getStatusText(details.assignStatus)
        val statusBuilder = StringBuilder()
        // Bounds of the status text in the built string, used for the orange span. Example: not
        // allotted, status 3 gives 线索状态： (5 chars), so start is 5, then 待跟进 makes end 8; when
        // allotted, the sales line before it shifts both.
        var statusColorStartIndex = 0
        var statusColorEndIndex = 0

        if (isAllotted) {
            statusBuilder.append("分配销售：")
            statusBuilder.append(details.allotCarDealerName)
            statusBuilder.append("\n")
        }

        statusBuilder.append("线索状态：")
        statusColorStartIndex = statusBuilder.toString().length
        statusBuilder.append(statusText)
        statusColorEndIndex = statusBuilder.toString().length

        statusBuilder.append("\n")
        statusBuilder.append("线索单号：")
        statusBuilder.append(details.applyNo)
        statusBuilder.append("\n")
        statusBuilder.append("咨询时间：")
        statusBuilder.append(details.dateSubscribe)
        if (isAllotted) {
            statusBuilder.append("\n")
            statusBuilder.append("分配时间：")
            statusBuilder.append(details.dateAllot)
        }

        // Status 5 labels dateUpdated as the void time and status 6 as the review time; other
        // statuses add no line.
        if (details.assignStatus == "5") {
            statusBuilder.append("\n")
            statusBuilder.append("作废时间：")
            statusBuilder.append(details.dateUpdated)
        } else if (details.assignStatus == "6") {
            statusBuilder.append("\n")
            statusBuilder.append("审核时间：")
            statusBuilder.append(details.dateUpdated)
        }

        val spannableString = SpannableString(statusBuilder.toString())
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")),
                statusColorStartIndex, statusColorEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvStatus.text = spannableString

        // A new adapter is built on every render, including after a car change.
        val clueRemarkAdapter = ClueRemarkAdapter()
        clueRemarkAdapter.setDataSet(details.clueRemarks)
        rcvRemarks.adapter = clueRemarkAdapter

        // Null or empty remarks hide the list.
        if (details.clueRemarks?.isNotEmpty() ?: false) {
            rcvRemarks.visibility = View.VISIBLE
        } else {
            rcvRemarks.visibility = View.GONE
        }

        // Leaders viewing an allotted clue get only the view-order action, and only for status 6;
        // every other user or unallotted clue gets the per-status set below.
        if (isAllotted && UserInfoManager.userInfo()?.isLeader == true) {
            when (details.assignStatus) {
                "6" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.GONE
                    dividerBtnCall.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    btnAction.text = "查看订单"
                    btnAction.visibility = View.VISIBLE
                    cslAbolish.visibility = View.GONE
                }
                else -> {
                    // 管理者非已审核状态，底部线条和按钮不显示
                    bottomLine.visibility = View.GONE
                    bottomButtons.visibility = View.GONE
                    cslAbolish.visibility = if (details.assignStatus == "5") View.VISIBLE else View.GONE
                }
            }
        } else {
            // Status 3 shows every bottom button with 去审核, 5 hides them and shows the abolish
            // card, 6 keeps call but not void with 查看订单; any other status leaves the bottom bar as
            // it was and only hides the abolish card.
            when (details.assignStatus) {
                "3" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.VISIBLE
                    dividerBtnCall.visibility = View.VISIBLE
                    btnInvalid.visibility = View.VISIBLE
                    btnAction.text = "去审核"
                    btnAction.visibility = View.VISIBLE
                    cslAbolish.visibility = View.GONE
                }
                "5" -> {
                    bottomLine.visibility = View.GONE
                    bottomButtons.visibility = View.GONE
                    cslAbolish.visibility = View.VISIBLE
                }
                "6" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.VISIBLE
                    dividerBtnCall.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    btnAction.text = "查看订单"
                    btnAction.visibility = View.VISIBLE
                    cslAbolish.visibility = View.GONE
                }
                else -> cslAbolish.visibility = View.GONE
            }
        }

        // Reads back the visibility just chosen, so the abolish card is filled only when a branch
        // above showed it.
        if (cslAbolish.visibility == View.VISIBLE) {
            tvAbolishTime.text = details.dateUpdated
            tvAbolishContent.text = details.abolishReason
        }

        tvRemarkTime.text = details.dateServiceNote
        tvRemarkContent.text = details.remark

        // Change car and the follow-up title action are offered only for status 3, either on
        // unallotted clues or to salesmen on allotted ones; the title text is what onClick checks.
        if ((!isAllotted || (isAllotted && UserInfoManager.userInfo()?.isSalesMan == true))
                && details.assignStatus == "3") {
            btnChangeCar.visibility = View.VISIBLE
            setRightTitleText("跟进备注")
        } else {
            // 改车按钮占位显示
            btnChangeCar.visibility = View.INVISIBLE
            setRightTitleText("")
        }
    }

    override fun invalidClueViews() {
        // Only the bottom bar is hidden; clueDetails and the status text keep the old status until
        // the next reload.
        bottomLine.visibility = View.GONE
        bottomButtons.visibility = View.GONE
        ToastUtils.showToast("作废成功")
    }

    /**
     * Unknown codes give an empty label, so the orange span then covers no characters.
     */
    private fun getStatusText(assignStatus: String): String {
        return when (assignStatus) {
            "3" -> "待跟进"
            "5" -> "已作废"
            "6" -> "已审核"
            else -> ""
        }
    }

    /**
     * False while no details are loaded.
     */
    private val isAllotted
        get() = clueDetails?.isAllotFlag ?: false
}
