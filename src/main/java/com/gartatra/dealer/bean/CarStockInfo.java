package com.gartatra.dealer.bean;

/**
 * Stock record of a car looked up by plate (GET carmall/stock/detail/byplatNo). Nothing in the app
 * reads its fields yet, so none are declared.
 */
public class CarStockInfo {
}
