/*
 * Mutable holder of a push message's fields, each with a plain getter and setter so a JSON parser
 * or a caller can fill it field by field. Every string starts as null and shareable starts as
 * false, so a payload without shareable counts as not shareable. detailType and detailId are kept
 * as text, and nothing here checks that they belong together.
 */
package com.gartatra.dealer.bean;

/**
 * A push message's payload (JSON): what its notification shows and the record it opens
 * (detailType, detailId), with what a shareable web page is shared with.
 */
public class PushMsg {

    private String id;
    private String title;
    private String content;
    private String sound;
    /**
     * Held as a string, not a number, so any comparison against it has to use string values such
     * as "1".
     */
    private String detailType;
    private String detailId;
    /**
     * Primitive, so a missing value reads as false rather than null.
     */
    private boolean shareable;
    /**
     * The shared page's title, intro and logo; each stays null when the payload omits it.
     */
    private String shareTitle;
    private String shareIntro;
    private String shareLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }
}
