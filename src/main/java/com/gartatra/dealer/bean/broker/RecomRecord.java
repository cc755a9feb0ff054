package com.gartatra.dealer.bean.broker;

/**
 * A customer one broker referred (GET dealer/agent/getInviteUserList/{agentId}).
 */
public class RecomRecord {

    private String id;
    private String name;
    private String mobile;
    private String dateReferrer;
    /** "ABOLISH" marks a voided referral, shown with the invalid-row layout; any other is valid. */
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDateReferrer() {
        return dateReferrer;
    }

    public String getStatus() {
        return status;
    }
}
