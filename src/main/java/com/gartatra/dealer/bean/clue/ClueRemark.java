package com.gartatra.dealer.bean.clue;

/**
 * One follow-up remark of a clue (RecomDetails, PromotionDetails, ClueDetails), shown by
 * ClueRemarkAdapter: what was noted and when.
 */
public class ClueRemark {
    private String remark;
    private String dateCreated;

    public String getRemark() {
        return remark;
    }

    public String getDateCreated() {
        return dateCreated;
    }
}
