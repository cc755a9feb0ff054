/*
 * Screen for choosing how a car sale starts. It builds its own presenter and shows the sale layout
 * under a fixed title. A tap on one picture view goes to Navigator with type 1, a tap on the other
 * opens SelectDealerCarActivity, and any other click goes to the base class.
 */
package com.gartatra.dealer.ui.workspace.applyforcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gartatra.dealer.R;
import com.gartatra.dealer.mvp.MVPTitleBarActivity;
import com.gartatra.dealer.ui.Navigator;

public class SelectApplyWayActivity extends MVPTitleBarActivity<SelectApplyWayContract.SelectApplyWayView, SelectApplyWayPresenter> implements
        SelectApplyWayContract.SelectApplyWayView {

    @Override
    public SelectApplyWayPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_apply_for_way;
    }

    public SelectApplyWayPresenter buildPresenter() {
        return new SelectApplyWayPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("车辆销售");
    }


    @Override
    public void onClick(View v) {
        // Any view id other than the two choices falls through to the base handler, so clicks the
        // base class handles keep working.
        switch (v.getId()) {
            case R.id.ivPlatformCar:
                Navigator.ActivityNavigator.navigateByType(this, 1);
                break;
            case R.id.ivDealerCar:
                startActivity(new Intent(this, SelectDealerCarActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
