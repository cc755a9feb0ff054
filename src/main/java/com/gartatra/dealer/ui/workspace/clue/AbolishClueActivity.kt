/*
 * Collects a typed reason for voiding a clue and passes it, with the clue type and id, to the
 * presenter. The presenter calls navBack after the void request, which reports RESULT_OK to the
 * launching screen and closes this one. Type and id arrive as intent extras and are held in @State
 * fields so that they survive recreation.
 */
package com.gartatra.dealer.ui.workspace.clue

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.ToastUtils
import kotlinx.android.synthetic.main.activity_abolish_clue.*

/**
 * 作废原因
 */
class AbolishClueActivity : MVPTitleBarActivity<AbolishClueContract.View, AbolishCluePresenter>(), AbolishClueContract.View {

    // Set from the intent only on a fresh start; after recreation it depends on @State
    // restoration, and reading it unset throws.
    @State
    lateinit var mClueId:String
    @State
    lateinit var mClueType:String//线索类型
    override fun createPresenter() = AbolishCluePresenter()

    override fun getLayout() = R.layout.activity_abolish_clue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read only when there is no saved state, so a recreated screen keeps its
        // restored values.
        if(savedInstanceState==null) {
            mClueType = intent.getStringExtra(EXTRA_CLUE_TYPE)
            mClueId = intent.getStringExtra(EXTRA_CLUE_ID)
        }
        setTitle("作废原因")
        setRightTitleText("保存")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_base_right_titlebar_container->{
                val description = edtRemark.text.toString()
                // isNullOrBlank rejects whitespace-only reasons as well as empty ones.
                if(description.isNullOrBlank()){
                    ToastUtils.showToast("请输入跟进备注")
                }else{
                    mPresenter.abolishClue(mClueType,mClueId,description)
                }
            }
            else->{
                super.onClick(v)
            }
        }
    }

    //Presenter=============================================================================================================//
    override fun navBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Intent extra keys that the launching screen uses to pass the clue type and id.
         */
        const val EXTRA_CLUE_TYPE = "clueType"
        const val EXTRA_CLUE_ID = "clueId"
        const val CLUE_PLATFORM = "PLATFORM"
        const val CLUE_AGENT = "AGENT"
        const val CLUE_PROMOTION = "PLATFORM"
    }
}
