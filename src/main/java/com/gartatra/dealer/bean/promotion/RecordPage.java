package com.gartatra.dealer.bean.promotion;

import java.util.List;

/**
 * One page of promotion clues (GET dealerPromotionClue/list).
 */
public class RecordPage {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }
}
