package com.gartatra.dealer.bean;

/**
 * The platform's customer service (GET customer/service/info).
 */
public class CustomerService {
}
