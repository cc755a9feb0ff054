package com.gartatra.dealer.mvp;

import android.content.Context;

/**
 * The page states every MVP screen can show: loading, content, no data, page fault, no network.
 */
public interface BaseView {

    Context getContext();

    void showProgressDialog();

    void disProgressDialog();

    void showNoData();

    void showNoDataView(int resIcon, String content);

    void hideContentView();

    void hideNoData();

    void showPageFault();

    void showNoNetWork();

    void showLoadingView();

    void completeLoading();
}
