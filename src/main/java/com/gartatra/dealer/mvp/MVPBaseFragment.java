package com.gartatra.dealer.mvp;

import android.support.annotation.NonNull;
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
     * Pages that set up their own views override this and call super.
     */
    @Override
    public void initViews() {
    }

    /**
     * The page's root view; throws when it does not exist (before onCreateView, after
     * onDestroyView).
     */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
