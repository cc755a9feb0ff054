package com.gartatra.dealer.bean.event;

/**
 * The number of unread messages, for the dot on the message tab.
 */
public class MessageCenterEvent {

    private final long msgCount;

    public MessageCenterEvent(long msgCount) {
        this.msgCount = msgCount;
    }

    public long getMsgCount() {
        return msgCount;
    }
}
