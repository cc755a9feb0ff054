/*
 * MVP contract for the result screen; its package-private view and presenter interfaces declare
 * nothing beyond the base types.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.applyresult;

import com.gartatra.dealer.mvp.BasePresenter;
import com.gartatra.dealer.mvp.BaseView;

public class ApplyResultContract {
    interface ApplyResultView extends BaseView {

    }

    interface Presenter extends BasePresenter<ApplyResultView> {

    }
}
