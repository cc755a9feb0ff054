package com.gartatra.dealer.bean.dealer.order;

import java.util.List;

/**
 * One page of dealer-car (pledge) orders (GET dealer/pledge/order/list).
 */
public class DealerCarOrderItemList {

    private List<DealerCarOrderItem> records;

    public List<DealerCarOrderItem> getRecords() {
        return records;
    }
}
