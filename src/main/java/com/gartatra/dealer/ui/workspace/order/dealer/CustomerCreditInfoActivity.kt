/*
 * Collects a customer's name, ID number, bank card and phone, checks that none is empty, and hands
 * them to the presenter for checking. When navToCreditInfoImages is called back, it opens the
 * credit images screen carrying the entered info and the same finance number. mFinanceNo comes
 * from the launching intent on first creation and is kept across recreation by @State.
 */
package com.gartatra.dealer.ui.workspace.order.dealer

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.dealer.CreditBaseInfo
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_customer_credit_info.*

class CustomerCreditInfoActivity : MVPTitleBarActivity<CustomerCreditInfoContract.View, CustomerCreditInfoPresenter>(), CustomerCreditInfoContract.View {

    // lateinit: reading it before onCreate assigns it or the state restore fills it throws.
    @State
    lateinit var mFinanceNo: String

    companion object {
        const val EXTRA_FINANCE_NO = "financeNo"
    }

    override fun createPresenter(): CustomerCreditInfoPresenter {
        return CustomerCreditInfoPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_customer_credit_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the extra is not read again; the @State restore is relied on to refill
        // mFinanceNo.
        if (savedInstanceState == null) {
            mFinanceNo = intent.getStringExtra(EXTRA_FINANCE_NO)
        }
        setTitle("客户信审资料")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNext -> {
                val creditInfo = CreditBaseInfo()
                creditInfo.name = edtName.text.toString()
                creditInfo.idCardNo = edtIdNo.text.toString()
                creditInfo.bankCardNo = edtBankCard.text.toString()
                creditInfo.mobile = edtPhoneNum.text.toString()
                // Checks run in order and only the first empty field is reported, e.g. an empty
                // name and phone show just the name prompt; input of spaces counts as filled
                // because nothing is trimmed.
                when {
                    creditInfo.name.isEmpty() -> ToastUtils.showToast("请输入客户真实姓名")
                    creditInfo.idCardNo.isEmpty() -> ToastUtils.showToast("请输入客户本人身份证号")
                    creditInfo.bankCardNo.isEmpty() -> ToastUtils.showToast("请输入客户本人常用银行卡卡号")
                    creditInfo.mobile.isEmpty() -> ToastUtils.showToast("请输入客户本人常用手机号")
                    else -> mPresenter.checkCreditInfo(creditInfo)
                }
            }
            else -> super.onClick(v)
        }
    }

    // Passes the checked info as the "baseInfo" extra and reuses EXTRA_FINANCE_NO as the key, so
    // the next screen reads both under known names.
    override fun navToCreditInfoImages(info: CreditBaseInfo) {
        val intent = Intent(this, CustomerCreditInfoImagesActivity::class.java)
        intent.putExtra("baseInfo", info)
        intent.putExtra(EXTRA_FINANCE_NO, mFinanceNo)
        startActivity(intent)
    }

}
