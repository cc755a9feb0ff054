package com.gartatra.dealer.bean;

/**
 * A car brand in the A–Z brand lists. Parsed by Gson (DealerCarService) and by fastjson
 * (CarBrandListSubscriber), which fills it through the setters.
 */
public class CarBrandBean {

    private String id;
    private String name;
    private String logo;
    /** Index letter the lists group and sort by, e.g. "A"; matched against first_letter_array. */
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
