package com.gartatra.dealer.bean;

/**
 * The platform's customer service (GET customer/service/info): the number a dealer calls.
 */
public class CustomerService {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
