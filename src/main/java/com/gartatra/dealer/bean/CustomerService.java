package com.gartatra.dealer.bean;

/**
 * The platform's customer service (GET customer/service/info).
 */
public class CustomerService {

    /** The number the dealer dials for the platform's customer service. */
    private String phone;

    public String getPhone() {
        return phone;
    }
}
