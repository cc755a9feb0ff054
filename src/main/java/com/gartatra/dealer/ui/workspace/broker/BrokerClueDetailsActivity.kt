/*
 * Shows one broker clue and changes its layout and actions to match the clue's status, whether it
 * is allocated and the current user's role. onCreate reads the clue id, sets up the remark list
 * and asks the presenter for details. The presenter answers through updateRecomViews, which caches
 * the details; isAllocated and the click handlers read that cache. Clicks open other screens via
 * Navigator, and a successful result from two of them reloads the details.
 */
package com.gartatra.dealer.ui.workspace.broker

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.decoration.DividerDecoration
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.broker.RecomDetails
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.ui.workspace.ClueRemarkAdapter
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_broker_clue_details.*

class BrokerClueDetailsActivity : MVPTitleBarActivity<BrokerClueDetailsContract.View, BrokerClueDetailsPresenter>(), BrokerClueDetailsContract.View {

    companion object {
        const val EXTRA_BROKER_RECOM_ID = "brokerRecomId"
    }

    // On a fresh start this comes from the launch intent; after recreation it must come from the
    // saved state, or the lateinit read in onCreate throws.
    @State
    lateinit var mRecomId: String
    // Null until the first updateRecomViews call, so clicks that need details do nothing before
    // loading finishes.
    private var mDetails: RecomDetails? = null

    override fun createPresenter(): BrokerClueDetailsPresenter {
        return BrokerClueDetailsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_broker_clue_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == savedInstanceState) {
            // A missing extra becomes an empty id, which is still sent to the presenter.
            mRecomId = intent.getStringExtra(EXTRA_BROKER_RECOM_ID) ?: ""
        }

        initViews()
        mPresenter.fetchRecomDetails(mRecomId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only these two request codes refresh the clue, and only when the screen they opened
            // reports success.
            2006, 2009 -> if (resultCode == Activity.RESULT_OK) {
                mPresenter.fetchRecomDetails(mRecomId)
            }
        }
    }

    private fun initViews() {
        setTitle("线索详情")

        val dividerDecoration = DividerDecoration(this,
                LinearLayoutManager.VERTICAL,
                R.color.divider_line_color)
        dividerDecoration.setHeight(resources.getDimensionPixelSize(R.dimen.divider_line_height))
        dividerDecoration.setFooterDividersEnabled(false)
        rcvRemarks.addItemDecoration(dividerDecoration)

        // Turned off so the list scrolls with its parent and not on its own.
        rcvRemarks.isNestedScrollingEnabled = false
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCustomerPhone -> {
                mDetails?.let {
                    Navigator.callPhone(this, it.mobile)
                }
            }
            R.id.btnContact -> {
                Navigator.openContactHistory(this, "AGENT", mRecomId)
            }
            R.id.btnClose -> {
                Navigator.openAllocate(this, "AGENT", mRecomId)
            }
            R.id.btnAction -> {
                // Other statuses make the action button do nothing, though updateRecomViews only
                // shows it for these two.
                when(mDetails?.status) {
                    "PENDING_SUBMIT" -> {
                        Navigator.openRecomReview(this, mRecomId)
                    }
                    "TURN_INTO_ORDER" -> {
                        mDetails?.let {
                            Navigator.openOrderDetails(this, it.orderNo)
                        }
                    }
                }
            }
            R.id.ll_base_right_titlebar_container -> {
                // The right title text is non-empty only for PENDING_SUBMIT clues that are
                // unallocated or viewed by a salesman, so this acts as the guard for opening the
                // remark screen.
                if(mTitleBarHelper.rightBarButton.text.isNotEmpty()) {
                    Navigator.openFollowRemark(this, mRecomId)
                }
            }
            else -> super.onClick(v)
        }
    }


    override fun updateRecomViews(details: RecomDetails) {
        // Must be stored first, because isAllocated reads this field in the rest of the method.
        mDetails = details

        tvCarName.text = details.carSeriesName
        tvCustomerName.text = details.name
        tvCustomerPhone.text = details.mobile

        tvRemarkContent.text = details.remark

        run {
            val desSb = StringBuilder()

            if (isAllocated()) {
                desSb.append("分配销售：").append(details.salesmanName).append('\n')
            }

            desSb.append("推荐人：").append(details.agentName).append('\n')

            desSb.append("线索状态：")
            // Start and end enclose only the status name, so only that part gets colored. For
            // example, unallocated with agent name "AB": start = 4 + 2 + 1 + 5 = 12, and a
            // 3-character status gives end = 15.
            val start = desSb.toString().length
            desSb.append(details.statusName)
            val end = desSb.toString().length

            desSb.append('\n')
                    .append("线索单号：").append(details.referredNo)

            if (isAllocated()) {
                desSb.append('\n').append("分配时间：").append(details.dateAllot)
            }
            when (details.status) {
                "ABOLISH" -> {
                    desSb.append('\n').append("作废时间：").append(details.dateAbolish)
                }
                "TURN_INTO_ORDER" -> {
                    desSb.append('\n').append("审核时间：").append(details.dateOrder)
                }
            }

            val sp = SpannableString(desSb.toString())
            sp.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F00")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvRecomInfo.text = sp
        }

        tvRemarkContent.text = details.remark
        tvRemarkTime.text = details.dateCreated

        run {
            val adapter = ClueRemarkAdapter()
            adapter.setDataSet(details.followRemarks)
            rcvRemarks.adapter = adapter
            rcvRemarks.isNestedScrollingEnabled = false
            val layoutParams = rcvRemarks.layoutParams as LinearLayout.LayoutParams

            // With no follow remarks the list is hidden and its top margin is dropped, so no gap
            // is left behind.
            if (details.followRemarks.isNullOrEmpty()) {
                rcvRemarks.visibility = View.GONE
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_0)
                rcvRemarks.layoutParams = layoutParams
            } else {
                rcvRemarks.visibility = View.VISIBLE
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_7)
                rcvRemarks.layoutParams = layoutParams
            }
        }
        // 标题右边
        var abolishVisible = View.GONE
        // Allocated clues seen by a leader never get the remark title button; statuses not listed
        // leave the bottom buttons as they were.
        if (isAllocated() && UserInfoManager.userInfo()?.isLeader == true) { // 若是主管验证
            when (details.status) {
                "PENDING_SUBMIT" -> {
                    bottomButtonBox.visibility = View.GONE
                    abolishVisible = View.GONE
                }
                "ABOLISH" -> {
                    bottomButtonBox.visibility = View.GONE
                    abolishVisible = View.VISIBLE
                }
                "TURN_INTO_ORDER" -> {
                    bottomButtonBox.visibility = View.VISIBLE
                    btnContact.visibility = View.GONE
                    dividerBtnContact.visibility = View.GONE
                    btnClose.visibility = View.GONE
                    btnAction.visibility = View.VISIBLE
                    btnAction.text = "查看订单"

                    abolishVisible = View.GONE
                }
            }

            setRightTitleText("")
        } else {
            // Every other viewer: a pending clue gets every bottom button, and an ordered clue
            // keeps the contact button but hides close.
            when (details.status) {
                "PENDING_SUBMIT" -> {
                    setRightTitleText("跟进备注")
                    bottomButtonBox.visibility = View.VISIBLE
                    dividerBtnContact.visibility = View.VISIBLE
                    btnContact.visibility = View.VISIBLE
                    btnClose.visibility = View.VISIBLE
                    btnAction.visibility = View.VISIBLE
                    btnAction.text = "选车审核"
                }
                "ABOLISH" -> {
                    setRightTitleText("")
                    bottomButtonBox.visibility = View.GONE
                    abolishVisible = View.VISIBLE
                }
                "TURN_INTO_ORDER" -> {
                    setRightTitleText("")
                    bottomButtonBox.visibility = View.VISIBLE
                    btnContact.visibility = View.VISIBLE
                    dividerBtnContact.visibility = View.GONE
                    btnClose.visibility = View.GONE
                    btnAction.visibility = View.VISIBLE
                    btnAction.text = "查看订单"
                }
                else -> {
                    setRightTitleText("")
                }
            }
        }

        // The abolish time and reason are filled only when the section is shown.
        cslAbolish.visibility = abolishVisible
        if (abolishVisible == View.VISIBLE) {
            tvAbolishTime.text = details.dateAbolish
            tvAbolishContent.text = details.abolishReason
        }

        // Runs last, so it decides the right title text in place of the calls in the branches
        // above.
        if (!isAllocated() || UserInfoManager.userInfo()?.isSalesMan == true) { // 若非分配，或当前用户是销售
            if (details.status == "PENDING_SUBMIT") {
                setRightTitleText("跟进备注")
            } else {
                setRightTitleText("")
            }
        } else {
            setRightTitleText("")
        }
    }

    private fun isAllocated(): Boolean {
        // Counts as false when no details have loaded or isAlloted is not true.
        return mDetails?.isAlloted == true
    }

    override fun invalidRecomViews() {
        // Hides the bottom actions without reloading the clue; the cached details keep their
        // previous status.
        bottomButtonBox.visibility = View.GONE
        ToastUtils.show("作废成功")
    }

}
