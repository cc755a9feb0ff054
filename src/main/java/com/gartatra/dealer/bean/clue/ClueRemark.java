package com.gartatra.dealer.bean.clue;

/**
 * One follow-up remark of a clue (RecomDetails, PromotionDetails, ClueDetails). The adapter that
 * shows remarks is not in the app yet, so no fields are declared.
 */
public class ClueRemark {
}
