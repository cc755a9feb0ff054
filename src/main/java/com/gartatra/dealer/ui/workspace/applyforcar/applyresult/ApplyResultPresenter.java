/*
 * Empty presenter for the result screen; all behaviour comes from BasePresenterImpl.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.applyresult;

import com.gartatra.dealer.mvp.BasePresenterImpl;

public class ApplyResultPresenter extends BasePresenterImpl<ApplyResultContract.ApplyResultView> implements
        ApplyResultContract.Presenter {



}
