package com.gartatra.dealer.bean.reservation;

import java.util.List;

/**
 * One page of reservation (test-drive) clues (GET carmall/subscribes).
 */
public class RecordPage {

    private List<ClueRecord> records;

    public List<ClueRecord> getRecords() {
        return records;
    }
}
