package com.gartatra.dealer.bean;

/**
 * The platform's customer service (GET customer/service/info).
 */
public class CustomerService {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
