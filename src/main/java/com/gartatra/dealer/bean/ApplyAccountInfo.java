/*
 * Mutable holder for the fields of a dealer-account application, filled and read only through its
 * plain getters and setters. Nothing is checked or converted: every field starts as null and keeps
 * whatever string is set, empty or not.
 */
package com.gartatra.dealer.bean;

/**
 * An application for a dealer account.
 */
public class ApplyAccountInfo {

    private String leadName;
    private String mobile;
    private String type;
    private String code;
    /**
     * Province and city are held as separate codes, and nothing here ties the city to the
     * province.
     */
    private String provinceCode;
    private String cityCode;

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
