/*
 * A pair of int counts for stock and show cars, with plain accessors, each defaulting to 0 when
 * unset.
 */
package com.gartatra.dealer.bean;

public class CarStockCountInfo {

    private int countStock;
    /**
     * Independent of countStock; nothing here checks that one count stays within the other.
     */
    private int countShowCar;

    public int getCountStock() {
        return countStock;
    }

    public void setCountStock(int countStock) {
        this.countStock = countStock;
    }

    public int getCountShowCar() {
        return countShowCar;
    }

    public void setCountShowCar(int countShowCar) {
        this.countShowCar = countShowCar;
    }
}
