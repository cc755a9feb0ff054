package com.gartatra.dealer.bean;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class CarColorBean {
}
