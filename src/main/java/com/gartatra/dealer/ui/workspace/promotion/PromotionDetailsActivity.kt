/*
 * Shows one promotion clue's details and offers actions on it, keyed by the clue id passed in the
 * launching intent. onCreate asks the presenter to fetch the details, and the presenter answers
 * through updatePromotionViews, which caches them in details and renders every section. Clicks,
 * EventBus car-change events and returns from activities with request codes 2006 or 2009 all read
 * or refresh that cache. Register and unregister with EventBus stay paired across onCreate and
 * onDestroy.
 */
package com.gartatra.dealer.ui.workspace.promotion

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.promotion.PromotionCarInfo
import com.gartatra.dealer.bean.promotion.PromotionDetails
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.ClueRemarkAdapter
import com.gartatra.dealer.util.ToastUtils

import kotlinx.android.synthetic.main.activity_promotion_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the contract View: the presenter pushes loaded data through updatePromotionViews and a
 * finished invalidation through invalidRecomViews.
 */
class PromotionDetailsActivity : MVPTitleBarActivity<PromotionDetailsContract.View, PromotionDetailsPresenter>(), PromotionDetailsContract.View {

    companion object {
        const val EXTRA_CLUE_ID = "clueId"
    }

    override fun createPresenter() = PromotionDetailsPresenter()

    override fun getLayout() = R.layout.activity_promotion_details

    @State lateinit var mClueId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)
        // Registering here lets onChangeCar receive PromotionCarInfo posts while this screen
        // exists.
        EventBus.getDefault().register(this)
        if (null == savedInstanceState) {
            mClueId = intent.getStringExtra(EXTRA_CLUE_ID)
        }
        setTitle("线索详情")
        setupRemarksList()
        // Runs on both first creation and recreation, so the screen always reloads from the clue
        // id rather than from a saved copy of the details.
        mPresenter.fetchPromotionDetails(mClueId)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Patches only the car fields of the cached details and re-renders, so status, remarks and
     * buttons are recomputed from the same status as before. If details have not loaded yet the
     * event is dropped.
     */
    @Subscribe fun onChangeCar(carInfo: PromotionCarInfo) {
        details?.let {
            it.carStylingId = carInfo.carStylingId
            it.carStylingName = carInfo.carStylingName
            it.carSeriesName = carInfo.carSeriesName
            it.guidePrice = carInfo.guidePrice
            it.image = carInfo.image
            updatePromotionViews(it)
        }
    }

    private fun setupRemarksList() {
        val itemDecoration = DividerDecoration(this, 1, R.color.divider_line_color)
        itemDecoration.height = resources.getDimensionPixelSize(R.dimen.divider_line_height)
        itemDecoration.setFooterDividersEnabled(false)
        rcvRemarks.addItemDecoration(itemDecoration)
        rcvRemarks.isNestedScrollingEnabled = false
    }

    /**
     * Stays null until the first updatePromotionViews call, so clicks that need it do nothing and
     * isAllotted reports false until then.
     */
    private var details: PromotionDetails? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_right_titlebar_container -> {
                // updatePromotionViews clears the right title text unless changing cars is
                // allowed, so an empty label makes this tap a no-op.
                if (mTitleBarHelper.rightBarButton.text.isNotEmpty()) {
                    Navigator.instance.openFollowUp(this, mClueId)
                }
            }
            R.id.cslCallServer -> {
                Navigator.instance.callCenter(this, 6)
            }
            R.id.btnInvalid -> {
                Navigator.openAllocate(this, "PLATFORM", mClueId)
            }
            R.id.btnChangeCar -> {
                Navigator.instance.openClueList(this, "PLATFORM", mClueId)
            }
            R.id.ivCallClient -> {
                details?.let {
                    Navigator.instance.callUser(this, it.userMobile)
                }
            }
            R.id.btnAction -> {
                // Acts only on the two statuses for which updatePromotionViews labels this button.
                // Any other status, or no details yet, does nothing.
                when (details?.status) {
                    "PENDING_SUBMIT" -> {
                        details?.let {
                            Navigator.instance.openCarStyleOrder(this, it.carStylingId, 1, mClueId)
                        }
                    }
                    "TURN_INTO_ORDER" -> {
                        details?.let {
                            Navigator.instance.openOrder(this, it.orderNo)
                        }
                    }
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads on either request code without checking resultCode. Any other request code is
        // ignored.
        when (requestCode) {
            2006 -> mPresenter.fetchPromotionDetails(mClueId)
            2009 -> mPresenter.fetchPromotionDetails(mClueId)
        }
    }

    override fun updatePromotionViews(details: PromotionDetails) {
        // Cached first because isAllotted, called several times below, reads this field rather
        // than the parameter.
        this.details = details
        Glide.with(this)
                .load(details.image)
                .into(findViewById<ImageView>(R.id.ivCarImage))
        findViewById<TextView>(R.id.tvCarName).text = details.carSeriesName
        findViewById<TextView>(R.id.tvCarStyle).text = details.carStylingName
        findViewById<TextView>(R.id.tvGuidePrice).text = "厂商指导价：" + details.guidePrice + "万"
        findViewById<TextView>(R.id.tvContactContent).text = details.userMobile

        val sb = StringBuilder()
        if (isAllotted()) {
            sb.append("分配销售：")
            sb.append(details.salesName)
            sb.append("\n")
        }
        sb.append("线索状态：")
        // lightFrom and lightTo bracket only the status name for the colour span. For example,
        // when not allotted the text starts with the 5-character label, so lightFrom is 5, and a
        // 3-character status name gives lightTo 8. When allotted, the sales line before it shifts
        // both by its length.
        val lightFrom = sb.length
        sb.append(details.statusName)
        val lightTo = sb.length
        sb.append("\n")
        sb.append("线索单号：")
        sb.append(details.clueNo)
        sb.append("\n")
        sb.append("咨询时间：")
        sb.append(details.dateCreated)
        if (isAllotted()) {
            sb.append("\n")
            sb.append("分配时间：")
            sb.append(details.dateAllot)
        }
        // Only these two statuses add a trailing time line. Every other status ends after the
        // consulting or allotment time.
        when (details.status) {
            "ABOLISH" -> {
                sb.append("\n")
                sb.append("作废时间：")
                sb.append(details.dateAbolish)
            }
            "TURN_INTO_ORDER" -> {
                sb.append("\n")
                sb.append("审核时间：")
                sb.append(details.dateOrder)
            }
        }
        val spannableString = SpannableString(sb.toString())
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")),
                lightFrom, lightTo,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvStatus).text = spannableString

        // A new adapter is built on every render, and the list is hidden when remarks are null or
        // empty.
        val adapter = ClueRemarkAdapter()
        adapter.setDataSet(details.remarks)
        rcvRemarks.adapter = adapter
        if (details.remarks.isNullOrEmpty()) {
            rcvRemarks.visibility = View.GONE
        } else {
            rcvRemarks.visibility = View.VISIBLE
        }

        // User info is looked up only for an allotted clue, so an unallotted clue always takes the
        // sales branch below.
        val mInfo: UserInfoBean? = if (isAllotted()) {
            UserInfoManager.userInfo()
        } else {
            null
        }
        var mAbolishVisible = View.GONE
        if (null != mInfo && mInfo.isLeader) { //主管视角
            when (details.status) {
                "TURN_INTO_ORDER" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.GONE
                    dividerBtnCall.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    btnAction.text = "查看订单"
                    btnAction.visibility = View.VISIBLE
                    // true marks that the bottom bar was configured, so the also block returns
                    // early instead of hiding it.
                    true
                }
                else -> false
            }.also {
                if (it) return@also
                bottomLine.visibility = View.GONE
                bottomButtons.visibility = View.GONE
                // For a leader, any status other than TURN_INTO_ORDER hides the bottom bar. Only
                // ABOLISH also shows the abolish panel.
                mAbolishVisible = if ("ABOLISH" == details.status) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else { //销售视角
            // Statuses other than these three leave the bottom bar views as an earlier render or
            // the layout left them.
            when (details.status) {
                "PENDING_SUBMIT" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.VISIBLE
                    dividerBtnCall.visibility = View.VISIBLE
                    btnInvalid.visibility = View.VISIBLE
                    btnAction.text = "去审核"
                    btnAction.visibility = View.VISIBLE
                }
                "ABOLISH" -> {
                    bottomLine.visibility = View.GONE
                    bottomButtons.visibility = View.GONE
                    mAbolishVisible = View.VISIBLE
                }
                "TURN_INTO_ORDER" -> {
                    bottomLine.visibility = View.VISIBLE
                    bottomButtons.visibility = View.VISIBLE
                    btnCallServer.visibility = View.VISIBLE
                    dividerBtnCall.visibility = View.GONE
                    btnInvalid.visibility = View.GONE
                    btnAction.text = "查看订单"
                    btnAction.visibility = View.VISIBLE
                }
            }
        }
        cslAbolish.visibility = mAbolishVisible
        // Abolish time and reason are filled only while the panel is shown.
        if (mAbolishVisible == View.VISIBLE) {
            tvAbolishTime.text = details.dateAbolish
            tvAbolishContent.text = details.abolishReason
        }

        // Changing cars is allowed for an unallotted clue, or for an allotted one when the current
        // user is a salesman. A missing user info counts as not allowed.
        var mChangeCars = false
        if (isAllotted()) {
            val info = UserInfoManager.userInfo()
            if (null != info && info.isSalesMan) {
                mChangeCars = true
            }
        } else {
            mChangeCars = true
        }
        if (mChangeCars && details.status == "PENDING_SUBMIT") {
            btnChangeCar.visibility = View.VISIBLE
            setRightTitleText("跟进备注")
        } else {
            // INVISIBLE keeps the button's layout space. The empty right title text also turns the
            // title bar's right tap into a no-op in onClick.
            btnChangeCar.visibility = View.INVISIBLE
            setRightTitleText("")
        }
    }

    private fun isAllotted(): Boolean {
        // Treats unloaded details as not allotted.
        return details?.isAllotFlag ?: false
    }

    override fun invalidRecomViews() {
        // Only hides the bottom bar. The cached details and their status stay as they were, so the
        // next render, for example from a car change, bases the buttons on the old status.
        bottomLine.visibility = View.GONE
        bottomButtons.visibility = View.GONE
        ToastUtils.show("作废成功")
    }

}
