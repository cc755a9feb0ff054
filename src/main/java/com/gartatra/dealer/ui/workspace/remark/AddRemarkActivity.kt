/*
 * Lets the user enter a follow-up remark for one clue and passes it to the presenter. The remark
 * type and clue id come from intent extras on first creation. Fields marked @State are meant to
 * carry those values across recreation. Tapping the title bar's right container checks the text
 * and then calls appendRemark. The navBack callback reports RESULT_OK and closes the screen.
 */
package com.gartatra.dealer.ui.workspace.remark

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils

class AddRemarkActivity : MVPTitleBarActivity<AddRemarkContract.View, AddRemarkPresenter>(),
    AddRemarkContract.View {

    companion object {
        const val EXTRA_REMARK_TYPE = "remarkType"
        const val EXTRA_CLUE_ID = "clueId"

        /**
         * Values for EXTRA_REMARK_TYPE. The activity keeps the type and passes it straight to
         * appendRemark.
         */
        const val REMARK_BROKER = 0
        const val REMARK_PROMOTION = 1
        const val REMARK_RESERVATION = 2
    }

    @State
    var mRemarkType = 0

    @State
    lateinit var mClueId: String

    override fun createPresenter() = AddRemarkPresenter()

    override fun getLayout() = R.layout.activity_add_promotion_remark

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read only on first creation, so values restored through @State after
        // recreation are not overwritten.
        if (savedInstanceState == null) {
            // If the extra is missing, the type falls back to REMARK_BROKER (0).
            mRemarkType = intent.getIntExtra(EXTRA_REMARK_TYPE, REMARK_BROKER)
            mClueId = intent.getStringExtra(EXTRA_CLUE_ID)
        }
        setTitle("跟进备注")
        setRightTitleText("保存")
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_base_right_titlebar_container) {
            val edtRemark = findViewById<EditText>(R.id.edtRemark)
            val text = edtRemark.text.toString()
            // Text that is empty or only whitespace (for example "   ") shows a toast, and no
            // remark is sent.
            if (text.isBlank()) {
                ToastUtils.showToast("请输入跟进备注")
                return
            }
            mPresenter.appendRemark(mRemarkType, mClueId, text)
        } else super.onClick(v)
    }

    override fun navBack() {
        setResult(RESULT_OK)
        finish()
    }
}
