package com.gartatra.dealer.bean.broker;

import java.util.List;

/**
 * One page of broker clues (GET dealer/agent/inviteUserList).
 */
public class CluePage {

    private List<ClueRecord> records;

    public List<ClueRecord> getRecords() {
        return records;
    }
}
