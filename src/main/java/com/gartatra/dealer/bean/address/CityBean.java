/*
 * A city's code and name; getPickerViewText gives the name as the picker row label.
 */
package com.gartatra.dealer.bean.address;

public class CityBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
