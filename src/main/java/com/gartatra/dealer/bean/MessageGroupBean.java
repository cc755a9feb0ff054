package com.gartatra.dealer.bean;

/**
 * One sender in the message centre: its unread count and latest message. detailType picks the
 * sender's icon in the thread (3, 4 and 5 have fixed ones).
 */
public class MessageGroupBean {

    private String id;
    private String name;
    private String avatar;
    private int detailType;
    private long unreadCount;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDetailType() {
        return detailType;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
