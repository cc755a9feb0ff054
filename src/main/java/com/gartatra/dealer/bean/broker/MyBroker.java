package com.gartatra.dealer.bean.broker;

/**
 * A broker the dealer recruited (GET dealer/myAgent).
 */
public class MyBroker {

    private String id;
    private String name;
    private String headImage;
    private String mobile;
    private String dateReferred;
    /** Number of customers the broker referred, shown as "推荐客户：N人". */
    private String inviteUserCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDateReferred() {
        return dateReferred;
    }

    public String getInviteUserCount() {
        return inviteUserCount;
    }
}
