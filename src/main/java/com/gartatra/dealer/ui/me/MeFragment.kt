/*
 * Shows the signed-in dealer on the "me" tab and opens a screen for each entry tapped. On every
 * resume, name and store come at once from UserInfoManager's cached info, the full info is fetched
 * only when none is cached, and the summary is always fetched. The summary callback fills avatar,
 * name, store and level and keeps the bean, whose member counts go to the recruit screens. Coming
 * back from the bank-card screen with RESULT_OK fetches the full info again.
 */
package com.gartatra.dealer.ui.me

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoBean
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.mvp.MVPTitleBarFragment
import com.gartatra.dealer.ui.me.agent.AgentSalesReportActivity
import com.gartatra.dealer.ui.me.agent.RecruitAgentActivity
import com.gartatra.dealer.ui.me.broker.RecruitBrokerActivity
import com.gartatra.dealer.ui.me.personalcenter.PersonalCenterActivity
import com.gartatra.dealer.ui.me.scales.SalesStatisticsActivity
import com.gartatra.dealer.ui.me.showcar.ReceiptShowCarActivity
import com.gartatra.dealer.ui.me.showcar.ShowCarOrdersActivity
import com.gartatra.dealer.ui.setting.SettingActivity
import com.gartatra.dealer.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_me.*

/**
 * The home screen's "me" tab: the signed-in dealer's summary and an entry to each of the dealer's
 * screens, and the settings.
 */
class MeFragment : MVPTitleBarFragment<MeContract.View, MePresenter>(), MeContract.View {

    // Last summary received; until one arrives, both recruit screens are opened with a count of 0.
    private var preview: UserInfoBean? = null

    override fun getLayout() = R.layout.fragment_me

    override fun createPresenter() = MePresenter()

    override fun initViews() {
        setTitle("我的")
        // All nine entries share this fragment as their listener, and onClick tells them apart by
        // view id.
        for (entry in arrayOf(tvPersonalCenter, tvShareCode, tvBankCard, tvRecruitAgent, tvRecruitBroker, tvSales,
                tvShowCarOrders, tvReceiptShowCar, tvSetting)) {
            entry.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val userInfo = UserInfoManager.userInfo()
        // Without cached info both fields stay blank until the summary arrives.
        tvName.text = userInfo?.name ?: ""
        tvStoreName.text = userInfo?.storeName ?: ""
        if (userInfo == null) {
            // fetchUserInfo only fills the cache, so it changes nothing on screen by itself.
            mPresenter.fetchUserInfo()
        }
        // The summary is fetched on every resume, cached info or not.
        mPresenter.fetchUserPreviewInfo()
    }

    override fun updateDealerPreviewViews(bean: UserInfoBean) {
        preview = bean
        ImageLoader.loadAvatar(context, bean.headImage, ivAvatar)
        tvName.text = bean.name
        tvStoreName.text = bean.storeName
        tvLevelName.text = bean.levelName
    }

    /**
     * The app has no FAQ entry to mark.
     */
    override fun showFaqUpdateBadge(show: Boolean) {}

    override fun onClick(v: View) {
        // A tap that comes after the fragment has lost its context is ignored.
        val context = context ?: return
        when (v.id) {
            R.id.tvPersonalCenter -> startActivity(Intent(context, PersonalCenterActivity::class.java))
            R.id.tvShareCode -> startActivity(Intent(context, DealerShareCodeActivity::class.java))
            R.id.tvBankCard -> {
                // A null or empty card number opens the screen to bind a card, any other to
                // replace it: bankCardNo "" gives TYPE_BIND_CARD.
                val type = if (UserInfoManager.userInfo()?.bankCardNo.isNullOrEmpty()) BindBankCardActivity.TYPE_BIND_CARD
                else BindBankCardActivity.TYPE_CHANGE_CARD
                // Started for a result so that onActivityResult can see a card was bound.
                startActivityForResult(Intent(context, BindBankCardActivity::class.java)
                        .putExtra(BindBankCardActivity.BIND_CARD_TYPE, type), REQUEST_BIND_CARD)
            }
            R.id.tvRecruitAgent -> startActivity(Intent(context, RecruitAgentActivity::class.java)
                    .putExtra(RecruitAgentActivity.EXTRA_MEMBER_COUNT, preview?.countAgency ?: 0))
            R.id.tvRecruitBroker -> startActivity(Intent(context, RecruitBrokerActivity::class.java)
                    .putExtra(RecruitBrokerActivity.EXTRA_MEMBER_COUNT, preview?.countAgent ?: 0))
            // An agency's sales are reported by the agency report, every other dealer's by the statistics.
            R.id.tvSales -> startActivity(Intent(context, if (UserInfoManager.userInfo()?.level == "AGENCY")
                AgentSalesReportActivity::class.java else SalesStatisticsActivity::class.java))
            R.id.tvShowCarOrders -> startActivity(Intent(context, ShowCarOrdersActivity::class.java))
            R.id.tvReceiptShowCar -> startActivity(Intent(context, ReceiptShowCarActivity::class.java))
            R.id.tvSetting -> startActivity(Intent(context, SettingActivity::class.java))
            else -> super.onClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card bound or replaced: the details are loaded again for its number.
        if (requestCode == REQUEST_BIND_CARD && resultCode == Activity.RESULT_OK) {
            mPresenter.fetchUserInfo()
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the bank-card screen.
         */
        const val REQUEST_BIND_CARD = 1
    }
}
