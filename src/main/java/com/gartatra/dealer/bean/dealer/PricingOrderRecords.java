package com.gartatra.dealer.bean.dealer;

import java.util.List;

/**
 * One page of pricing applications (GET carmall/applyDealerCarEnquiry/getListByPage).
 */
public class PricingOrderRecords {

    private List<PricingOrderDetail> records;

    public List<PricingOrderDetail> getRecords() {
        return records;
    }
}
