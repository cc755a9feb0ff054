package com.gartatra.dealer.bean.dealer;

/**
 * A 万元系数 (coefficient) the dealer can pick for a finance scheme
 * (GET carmall/dealerCarConfDetail/getCoefficientList).
 */
public class DealerCarCoefficientBean {

    /** Sent with the finance-scheme request to name the picked coefficient. */
    private String dealerCarConfDetailId;
    /** The coefficient as text, as DealerCarOrderDetail.coefficient shows it. */
    private String coefficient;

    public String getDealerCarConfDetailId() {
        return dealerCarConfDetailId;
    }

    /**
     * The label the options picker and the coefficient row show: the coefficient.
     */
    public String getPickerViewText() {
        return coefficient;
    }
}
