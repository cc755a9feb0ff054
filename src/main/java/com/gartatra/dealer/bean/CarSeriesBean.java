package com.gartatra.dealer.bean;

/**
 * A car series of a brand. Must stay non-final: SelectCarSeriesActivity overrides the Kotlin
 * contract with List&lt;? extends CarSeriesBean&gt;.
 */
public class CarSeriesBean {

    private String id;
    private String name;
    private String logo;
    /** Price text, shown as is. */
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }
}
