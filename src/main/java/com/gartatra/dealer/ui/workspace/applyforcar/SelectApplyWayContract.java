/*
 * Declares the view and presenter interfaces for the sale-way screen; neither adds anything to the
 * base MVP types.
 */
package com.gartatra.dealer.ui.workspace.applyforcar;

import com.gartatra.dealer.mvp.BasePresenter;
import com.gartatra.dealer.mvp.BaseView;

public class SelectApplyWayContract {
    public interface SelectApplyWayView extends BaseView {
    }

    interface Presenter extends BasePresenter<SelectApplyWayView> {

    }
}
