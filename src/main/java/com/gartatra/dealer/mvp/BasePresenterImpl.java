package com.gartatra.dealer.mvp;

import com.gartatra.dealer.http.RxTaskManager;

/**
 * Holds the attached view. Requests registered with RxTaskManager under the presenter are
 * cancelled when the view detaches.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        RxTaskManager.get().cancel(this);
    }

    public V getView() {
        return view;
    }
}
