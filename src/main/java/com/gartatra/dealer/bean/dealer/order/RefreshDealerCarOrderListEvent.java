package com.gartatra.dealer.bean.dealer.order;

/**
 * 刷新经销商车单OrderList
 */
public class RefreshDealerCarOrderListEvent {
}
