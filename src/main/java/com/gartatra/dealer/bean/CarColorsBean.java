package com.gartatra.dealer.bean;

import java.util.List;

/**
 * The colours a car style is offered in.
 */
public class CarColorsBean {

    private List<String> color;

    public CarColorsBean(List<String> color) {
        this.color = color;
    }

    public List<String> getColor() {
        return color;
    }
}
