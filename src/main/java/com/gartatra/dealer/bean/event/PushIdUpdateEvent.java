package com.gartatra.dealer.bean.event;

/**
 * The push client id became known (type 0) or changed (type 1).
 */
public class PushIdUpdateEvent {

    private final int type;

    public PushIdUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
