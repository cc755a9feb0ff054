package com.gartatra.dealer.bean.dispatch;

/**
 * One step of a car dispatch's logistics (GET carDealerShow/logistics/transByOrderNo). Nothing in
 * the app reads its fields yet, so none are declared.
 */
public class DispatchProgressBean {
}
