/*
 * Confirmation screen shown after a submission. It blanks the left title image and shows a right
 * title action. Whichever way the user leaves, through that action or the back key, it opens
 * MainActivity and then finishes itself.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.applyresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.dealer.R;
import com.gartatra.dealer.mvp.MVPTitleBarActivity;
import com.gartatra.dealer.ui.main.MainActivity;

public class ApplyResultActivity extends MVPTitleBarActivity<ApplyResultContract.ApplyResultView, ApplyResultPresenter> implements
        ApplyResultContract.ApplyResultView{

    ImageView resultImage;

    TextView resultText;

    @Override
    public ApplyResultPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_result;
    }

    public ApplyResultPresenter buildPresenter() {
        return new ApplyResultPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交反馈");
        initViews();
    }

    private void initViews(){
        resultImage = (ImageView) findViewById(R.id.ivResult);
        resultText = (TextView) findViewById(R.id.tvResultTextHint);
        // The left title container is also made inert in onClick, so the only ways out are the
        // right action and the back key, and both end in navigateToMain.
        setLeftTitleImage(0);
        setRightTitleText("完成");
    }

    private void navigateToMain() {
        Intent intent = new Intent(this,MainActivity.class);
        // Every exit sends the same flags and extras, so MainActivity is always opened with
        // navType 0 and navSubType "work".
        intent.addFlags(0x24000000);
        intent.putExtra("navType", 0);
        intent.putExtra("navSubType", "work");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_left_titlebar_container:
                //do nothing
                break;
            case R.id.ll_base_right_titlebar_container:
                onBackPressed();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Calling finish() after starting MainActivity removes this screen, so a later back press
        // cannot return to the result.
        navigateToMain();
        finish();
    }
}
