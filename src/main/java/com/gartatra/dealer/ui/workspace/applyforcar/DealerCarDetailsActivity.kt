/*
 * Shows a priced car order and gathers the inputs needed to request a finance plan for it. The
 * order detail comes from an intent extra on first launch and is carried across recreation by the
 * @State field. The presenter's coefficient list arrives through showCoefficientListView, where
 * the picker sets carCoefficient, and the color comes back through onActivityResult. The submit
 * button checks amounts, coefficient and color before calling the presenter, and the plan it
 * returns opens the finance solution screen through navToDealerCarFinance.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.bean.dealer.DealerCarCoefficientBean
import com.gartatra.dealer.bean.dealer.DealerCarFinance
import com.gartatra.dealer.bean.dealer.PricingOrderDetail
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.text.optDouble
import com.gartatra.dealer.text.optInt
import com.gartatra.dealer.ui.Navigator
import com.gartatra.dealer.util.FormatUtils
import com.gartatra.dealer.util.ImageLoader
import com.gartatra.dealer.util.ToastUtils
import com.gartatra.dealer.widget.FixedCursorEditText

/**
 * 车辆详情
 */
class DealerCarDetailsActivity : MVPTitleBarActivity<DealerCarDetailsContract.View, DealerCarDetailsPresenter>(), DealerCarDetailsContract.View {

    /**
     * Marked for saving and restoring by the StateSaver class, which writes it under the key
     * "mRecordDetail".
     */
    @State
    lateinit var mRecordDetail: PricingOrderDetail

    /**
     * Stays null until the user picks from the coefficient picker, and it is not saved, so it is
     * lost when the activity is recreated.
     */
    private var carCoefficient: DealerCarCoefficientBean? = null

    override fun createPresenter() = DealerCarDetailsPresenter()
    override fun getLayout() = R.layout.activity_dealer_car_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is read only on a fresh start, so that a restored record is not overwritten.
        if (savedInstanceState == null) {
            mRecordDetail = intent.getParcelableExtra(EXTRA_RECORD_DETAIL)
        }
        initViews()
    }

    private fun initViews() {
        setTitle("车辆详情")
        ImageLoader.loadUrl(this, findViewById(R.id.ivCarImage), mRecordDetail.logo)
        findViewById<TextView>(R.id.tvCarName).text = mRecordDetail.name
        findViewById<TextView>(R.id.tvCarDesc).text = mRecordDetail.stylingName
        findViewById<TextView>(R.id.tvCarGuidePrice).text = "指导价：${mRecordDetail.price}万"
        findViewById<TextView>(R.id.tvCarPrice).text = "开票价：${FormatUtils.formatString(mRecordDetail.invoicePrice)}元"


        findViewById<TextView>(R.id.tvValidity).text = "定价有效期至 ${mRecordDetail.dateValidity}"

        // A null user or a flag that is not true hides the advance-fund choice.
        showAdvanceView(UserInfoManager.userInfo()?.isAllowAdvanceFund == true)

        mPresenter.getDealerCarCoefficient()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llyChoiceCarColor -> {//选择车辆颜色
                Navigator.ActivityNavigator.navToChoiceCarColor(this)
            }
            R.id.btnGetFinancialPlan -> {
                val str = findViewById<FixedCursorEditText>(R.id.edtLoanPrincipal).getText().toString()

                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToast("请输入需要贷款的金额")
                    return
                }
                if (TextUtils.isEmpty(findViewById<FixedCursorEditText>(R.id.edtAdditionalFinanceAmount).getText().toString())) {
                    ToastUtils.showToast("请输入附加融资额")
                    return
                }

                val invoicePriceStr = mRecordDetail.invoicePrice
                // toInt drops any fractional part, so an invoice price of 150000.8 is compared as
                // 150000.
                val invoicePrice = invoicePriceStr.optDouble().toInt()
                val financingAmount = str.optInt()

                val intAmount = findViewById<FixedCursorEditText>(R.id.edtAdditionalFinanceAmount).getText().toString().optInt()

                // With an invoice price of 150000, a principal of 120000 passes this check, but
                // adding 40000 of extra financing gives 160000, which the next check rejects.
                if (financingAmount > invoicePrice) {
                    ToastUtils.showToast("贷款本金输入过高！")
                    return
                }
                if (financingAmount + intAmount > invoicePrice) {
                    ToastUtils.showToast("附加融资额输入过高！")
                    return
                }

                // Checks run in this order (empty fields, amount limits, coefficient, color), so
                // the first failing one decides the toast.
                if (carCoefficient == null) {
                    ToastUtils.showToast("请选择万元系数")
                    return
                }

                if (findViewById<TextView>(R.id.tvCarColor).text.toString().isEmpty()) {
                    ToastUtils.showToast("请选择车辆颜色")
                    return
                }

                val isAdvance = findViewById<RadioButton>(R.id.rbTrue).isChecked

                // The non-null assertion relies on the coefficient check above, and the color is
                // sent as the text currently shown.
                mPresenter.getFinancialPlan(mRecordDetail.id, financingAmount, intAmount, carCoefficient!!.dealerCarConfDetailId, findViewById<TextView>(R.id.tvCarColor).text.toString(), isAdvance)
            }

            else -> super.onClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 2001 is handled; null data or a missing "colorName" extra sets an
            // empty color, which submit then rejects.
            2001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    findViewById<TextView>(R.id.tvCarColor).text = data?.getStringExtra("colorName") ?: ""
                }
            }
        }
    }


    override fun showCoefficientListView(list: List<DealerCarCoefficientBean>) {
        // Only the first picker level is used; getOrNull gives null for an index outside the list,
        // which clears the label and keeps submit blocked.
        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, view ->
            //返回的分别是三个级别的选中位置
            carCoefficient = list.getOrNull(options1)
            findViewById<TextView>(R.id.tvCoefficient).text = carCoefficient?.pickerViewText ?: ""
        }).build<DealerCarCoefficientBean>().apply {
            setPicker(list) //添加数据
            show()
        }
    }

    override fun navToDealerCarFinance(data: DealerCarFinance) {
        // The finance result is passed on under the extra key "finance".
        startActivity(Intent(this, DealerCarFinanceSolutionActivity::class.java).putExtra("finance", data))
    }

    /**
     * 是否显示垫资
     */
    override fun showAdvanceView(show: Boolean) {
        // The divider is shown and hidden together with the advance radio group.
        if (show) {
            findViewById<RadioGroup>(R.id.rgpAdvance).visibility = View.VISIBLE
            findViewById<View>(R.id.carColorDivider).visibility = View.VISIBLE
        } else {
            findViewById<RadioGroup>(R.id.rgpAdvance).visibility = View.GONE
            findViewById<View>(R.id.carColorDivider).visibility = View.GONE
        }
    }

    companion object {

        const val EXTRA_RECORD_DETAIL = "detail"
    }
}
