package com.gartatra.dealer.mvp;

public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
