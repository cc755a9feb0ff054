package com.gartatra.dealer.mvp;

import android.view.View;

/**
 * A page inside a screen that has its own title bar: MVPTitleBarFragment's page states without a
 * title bar of its own.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends MVPTitleBarFragment<V, T> {

    @Override
    protected void initTitleBar() {
        titleBarHelper.titleBar.setVisibility(View.GONE);
        titleBarHelper.titleBarLine.setVisibility(View.GONE);
        super.initTitleBar();
    }

    /**
     * Pages that set up views of their own override this, calling super first.
     */
    @Override
    public void initViews() {
    }
}
