/*
 * Shows sales figures for a chosen time period. onCreate builds a default month period starting
 * now unless state is being restored, shows the period's label and asks the presenter for the
 * report. The presenter answers through updateSalesReportViews, which fills the text views and
 * keeps the report so the income-details button can pass on its total income. A period chosen in
 * the picker comes back through onActivityResult, which swaps in the new period, relabels the
 * screen and fetches again; onSituationData fetches again for the current period.
 */
package com.gartatra.dealer.ui.me.agent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.sales.SalesReport
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.Navigator
import kotlinx.android.synthetic.main.activity_agent_sales_report.*

@SuppressLint("SetTextI18n")
class AgentSalesReportActivity : MVPTitleBarActivity<AgentSalesReportContract.View, AgentSalesAgentPresenter>(), AgentSalesReportContract.View {

    @State lateinit var mTimePeriod: TimePeriod

    // Stays null until the first report arrives, and tapping income details does nothing until
    // then.
    private var mSalesReport: SalesReport? = null

    override fun createPresenter(): AgentSalesAgentPresenter {
        return AgentSalesAgentPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_agent_sales_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowContentLoading(true)
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            mTimePeriod = TimePeriod()
            with(mTimePeriod) {
                isMonth = true
                startTime = System.currentTimeMillis()
            }
        }

        setTitle("销售统计")
        tvTimePeriod.text = mTimePeriod.genPeriod()

        mPresenter.fetchSalesReport(mTimePeriod)
    }

    override fun onSituationData() {
        super.onSituationData()
        mPresenter.fetchSalesReport(mTimePeriod)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCalendar -> {
                Navigator.startTimePeriodPicker(this)
            }
            R.id.btnIncomeDetails -> {
                // The details screen gets the total income of the last report shown, together with
                // the current period.
                mSalesReport?.let {
                    Navigator.startIncomeDetails(this, it.totalIncome, mTimePeriod)
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the time period picker opened from btnCalendar
            2005 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Request code 2005 and the "periodTime" extra key must match what the time
                    // period picker uses, or a new selection is ignored.
                    mTimePeriod = data.getParcelableExtra("periodTime")
                    tvTimePeriod.text = mTimePeriod.genPeriod()

                    mPresenter.fetchSalesReport(mTimePeriod)
                }
            }
        }
    }

    override fun updateSalesReportViews(report: SalesReport) {
        // Cached so a later income-details tap can use this report's totalIncome.
        mSalesReport = report
        tvAmount.text = report.totalIncome
        tvRebateIncome.text = report.totalRebateIncome
        tvServiceIncome.text = report.totalServiceIncome
        // Counts get a "单" suffix, so a deliverOrderCount of 3 is shown as "3单".
        tvContent1.text = "${report.deliverOrderCount}单"
        tvContent2.text = "${report.orderCount}单"
    }
}
