/*
 * A plain mutable holder for a style's id, styling name and price, all kept as text. Its getters
 * and setters store values unchanged and allow nulls.
 */
package com.gartatra.dealer.bean;

public class CarSeriesStyleBean {

    private String id;
    private String stylingName;
    /**
     * Stored as a string, so sorting or summing styles by price needs parsing by the caller.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStylingName() {
        return stylingName;
    }

    public void setStylingName(String stylingName) {
        this.stylingName = stylingName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
