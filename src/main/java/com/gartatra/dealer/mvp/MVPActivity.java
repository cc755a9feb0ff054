package com.gartatra.dealer.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.gartatra.dealer.util.ToastUtils;
import com.gartatra.dealer.widget.LoadingDialog;

/**
 * MVP screen without the title bar and page-state views of MVPTitleBarActivity: the layout of
 * getLayout is the whole content view, so the subclass finds its views right after
 * super.onCreate. Loading shows the loading dialog; no data, page fault and no network end it
 * with a toast.
 */
public abstract class MVPActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseActivity
        implements View.OnClickListener, BaseView {

    protected P mPresenter;
    private LoadingDialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @LayoutRes
    protected abstract int getLayout();

    public abstract P createPresenter();

    /**
     * Subclasses handle their own clicks; nothing is handled here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
            mLoadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        }
    }

    @Override
    public void disProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showNoData() {
        disProgressDialog();
    }

    @Override
    public void showNoDataView(int resIcon, String content) {
        disProgressDialog();
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showToast(content);
        }
    }

    @Override
    public void hideContentView() {
    }

    @Override
    public void hideNoData() {
    }

    @Override
    public void showPageFault() {
        disProgressDialog();
        ToastUtils.showToast("加载失败，请稍后重试");
    }

    @Override
    public void showNoNetWork() {
        disProgressDialog();
        ToastUtils.showToast("网络不给力，请稍后重试");
    }

    @Override
    public void showLoadingView() {
        showProgressDialog();
    }

    @Override
    public void completeLoading() {
        disProgressDialog();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        disProgressDialog();
        super.onDestroy();
    }
}
