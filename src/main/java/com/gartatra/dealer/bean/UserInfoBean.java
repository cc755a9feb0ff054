/*
 * Holder of the signed-in dealer user's profile, filled from JSON and read through getters. Only
 * contact and headImage have setters, so they are the only fields that can change on a held
 * instance. Every other field keeps its parsed value. When a key is absent, string fields stay
 * null, boolean fields false and int fields 0.
 */
package com.gartatra.dealer.bean;

/**
 * The signed-in dealer user (GET dealer/info).
 */
public class UserInfoBean {

    private String dealerUserId;
    private String name;
    private String mobile;
    private String contact;
    private String headImage;
    private String storeName;
    private String levelName;
    private String address;
    /** "DIRECT_SALE" for a directly run store. */
    private String level;
    /** "SALESMAN" for a salesman's account. */
    private String rank;
    /**
     * Kept as a string, so leading zeros and long digit runs survive.
     */
    private String bankCardNo;
    private String dealerPromoteUrl;
    /**
     * Primitive flags, so a missing key reads as false rather than null.
     */
    private boolean isLeader;
    private boolean isSalesMan;
    private boolean isAllowAdvanceFund;
    /** The summary's (GET dealer/preview) counts of the agencies and the brokers the dealer has recruited. */
    private int countAgency;
    /**
     * Pairs with countAgency above; both read 0 when the summary omits them.
     */
    private int countAgent;

    public String getDealerUserId() {
        return dealerUserId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getAddress() {
        return address;
    }

    public String getLevel() {
        return level;
    }

    public String getRank() {
        return rank;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getDealerPromoteUrl() {
        return dealerPromoteUrl;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public boolean isSalesMan() {
        return isSalesMan;
    }

    public boolean isAllowAdvanceFund() {
        return isAllowAdvanceFund;
    }

    public int getCountAgency() {
        return countAgency;
    }

    public int getCountAgent() {
        return countAgent;
    }
}
