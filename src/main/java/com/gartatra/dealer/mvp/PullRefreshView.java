/*
 * Declares completePullRefresh, a single callback implemented by refreshable views.
 */
package com.gartatra.dealer.mvp;

public interface PullRefreshView {
    public void completePullRefresh();
}
