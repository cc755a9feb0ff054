package com.gartatra.dealer.upload;

/**
 * cancel stops pending work; PushModelImpl drops the tasks it registered under itself.
 */
public interface Cancelable {

    /**
     * 取消任务
     */
    void cancel();
}
