package com.gartatra.dealer.upload;

/**
 * cancel2 stops pending work; PushModelImpl drops the tasks it registered under itself.
 */
public interface Cancelable {

    /**
     * 取消任务
     */
    void cancel2();
}
