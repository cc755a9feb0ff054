/*
 * Shows a result screen for one order and sends the user back into MainActivity from it. The order
 * id comes from the launch intent and is kept in a @State field. Back presses and the right title
 * button both reopen MainActivity with navType 0 and close this screen. btnOrder reopens it with
 * navType 1001 and the order id.
 */
package com.gartatra.dealer.ui.workspace.showcar

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.ui.main.MainActivity

class ApplyShowCarResultActivity : MVPTitleBarActivity<ApplyShowCarResultContract.View, ApplyShowCarResultPresenter>(), ApplyShowCarResultContract.View {

    @State
    var mOrderId = ""

    companion object {
        const val EXTRA_ORDER_ID = "orderId"
    }

    override fun getLayout(): Int {
        return R.layout.activity_apply_show_car_result
    }

    public override fun createPresenter(): ApplyShowCarResultPresenter {
        return ApplyShowCarResultPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh launch reads the extra. A recreated activity keeps its @State value
        // instead.
        if (savedInstanceState == null) {
            mOrderId = intent.getStringExtra(EXTRA_ORDER_ID)
        }
        setTitle("提交反馈")
        initViews()
    }

    private fun initViews(){
        setLeftTitleImage(0)
        setRightTitleText("完成")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Left title clicks do nothing here and are not passed to super.onClick.
            R.id.ll_base_left_titlebar_container -> {}
            R.id.ll_base_right_titlebar_container -> onBackPressed()
            R.id.btnOrder -> navToRecord()
            else -> super.onClick(v)
        }
    }

    /**
     * Replaces the default back behaviour without calling super. MainActivity is reopened first,
     * then this screen finishes.
     */
    override fun onBackPressed() {
        navToWorkSpace()
        finish()
    }

    /**
     * 到工作台
     */
    private fun navToWorkSpace() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is brought forward
        // with the screens above it cleared, rather than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("navType", 0)
        intent.putExtra("navSubType", "work")
        startActivity(intent)
    }

    /**
     * 到记录页, 并传入订单号
     */
    private fun navToRecord() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("navType", 1001)
        intent.putExtra("navData", mOrderId)
        startActivity(intent)
    }
}
