/*
 * A province's code and name with its cities in list; the picker labels it by name, and list stays
 * null if absent.
 */
package com.gartatra.dealer.bean.address;

import java.util.List;

public class ProvinceBean {

    private String code;
    private String name;
    private List<CityBean> list;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getList() {
        return list;
    }

    public String getPickerViewText() {
        return name;
    }
}
