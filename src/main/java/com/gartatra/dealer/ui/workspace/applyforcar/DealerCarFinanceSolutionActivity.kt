/*
 * Shows a vehicle finance plan handed over by intent and lets the user go on to the customer
 * credit page to place an order. The plan is taken from the intent only on first creation and is
 * kept in saved state after that. bindFinanceViews fills every amount, percent and row visibility
 * from it after each onCreate. Tapping the order button passes the plan's code onward through
 * navToCreditInfo, while the presenter adds no behaviour of its own.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.dealer.DealerCarFinance
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.text.optDouble
import com.gartatra.dealer.ui.workspace.order.dealer.CustomerCreditInfoActivity
import com.gartatra.dealer.util.FormatUtils
import kotlinx.android.synthetic.main.activity_dealer_car_finance_solution.*

/**
 * 金融方案页：展示车辆金融方案，并可跳转到客户征信信息页下单。
 */
class DealerCarFinanceSolutionActivity :
        MVPTitleBarActivity<DealerCarFinanceSolutionContract.View, DealerCarFinanceSolutionPresenter>(),
        DealerCarFinanceSolutionContract.View {

    companion object {
        /**
         * Intent key under which a caller puts the Parcelable DealerCarFinance before starting
         * this screen.
         */
        const val EXTRA_DEALER_CAR_FINANCE = "finance"
        /**
         * Written in DecimalFormat pattern syntax, with no grouping, one required integer digit
         * and up to eleven optional fraction digits; it is used for the loan, service charge and
         * final loan amounts.
         */
        const val DOUBLE_FORMAT_PATTERN = "##################0.###########"
    }

    // Annotated for the state-saving library so the plan survives recreation. onCreate reads the
    // intent only when there is no saved state, so this field must already hold a plan before
    // bindFinanceViews runs.
    @State
    lateinit var mFinance: DealerCarFinance

    override fun createPresenter() = DealerCarFinanceSolutionPresenter()
    override fun getLayout() = R.layout.activity_dealer_car_finance_solution

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mFinance = intent.getParcelableExtra(EXTRA_DEALER_CAR_FINANCE)
        }
        // 处理标题
        setTitle("金融方案")
        // Runs on every creation, including restored ones, so all views are refilled from the
        // current plan.
        bindFinanceViews()
    }

    /**
     * 显示金融方案信息
     */
    private fun bindFinanceViews() {
        tvAmount1.text = "${FormatUtils.formatString(mFinance!!.advancePayment)}\u5143"
        tvAmount2.text = "${FormatUtils.formatString(mFinance!!.monthlyPayment)}\u5143"
        tvAmount3.text = mFinance!!.periods
        tvLoanAmount.text = "${FormatUtils.formatString(mFinance!!.loanAmount, "$DOUBLE_FORMAT_PATTERN")}\u5143"
        tvAdvanceServiceCharge.text = "${FormatUtils.formatString(mFinance!!.advanceServiceCharge, "$DOUBLE_FORMAT_PATTERN")}\u5143"
        // A zero service charge hides its row and divider, and any other parsed value shows them.
        // Both branches set visibility explicitly, so the result does not depend on layout
        // defaults.
        if (0.0 == mFinance!!.advanceServiceCharge.optDouble()) {
            advanceServiceChargeLayout.visibility = View.GONE
            advanceServiceChargeDivider.visibility = View.GONE
        } else {
            advanceServiceChargeLayout.visibility = View.VISIBLE
            advanceServiceChargeDivider.visibility = View.VISIBLE
        }
        tvFinalLoanAmount.text = "${FormatUtils.formatString(mFinance!!.finalLoanAmount, "$DOUBLE_FORMAT_PATTERN")}\u5143"
        // 导购员无需显示返点比例信息
        when (UserInfoManager.userInfo()?.rank) {
            "SALESMAN" -> {
                rebatePercentLayout.visibility = View.GONE
                semiannualRebatePercentLayout.visibility = View.GONE
                finalLoanAmountLayoutDivider.visibility = View.GONE
                rebatePercentLayoutDivider.visibility = View.GONE
            }
            else -> {
                rebatePercentLayout.visibility = View.VISIBLE
                semiannualRebatePercentLayout.visibility = View.VISIBLE
                finalLoanAmountLayoutDivider.visibility = View.VISIBLE
                rebatePercentLayoutDivider.visibility = View.VISIBLE
            }
        }
        tvRebatePercent.text = "${FormatUtils.formatTwoDecimals(mFinance!!.rebatePercent)}%"
        tvSemiannualRebatePercent.text = "${FormatUtils.formatTwoDecimals(mFinance!!.semiannualRebatePercent)}%"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends the plan held in state, and any other view id goes to the base class handling.
            R.id.btnOrder -> navToCreditInfo(mFinance)
            else -> super.onClick(v)
        }
    }

    /**
     * 跳转到客户征信信息页
     */
    override fun navToCreditInfo(finance: DealerCarFinance) {
        val intent = Intent(this, CustomerCreditInfoActivity::class.java)
        // Only the plan's ofsCode is passed, under the key "financeNo", not the whole plan object.
        intent.putExtra("financeNo", finance.ofsCode)
        startActivity(intent)
    }

}
