package com.gartatra.dealer.bean.broker;

import java.util.List;

/**
 * A customer a broker referred, as a row of the broker clue list.
 */
public class ClueRecord {

    private String id;
    private String name;
    private String mobile;
    private String carSeriesName;
    /** Name of the salesman the clue was allotted to, shown on the "allotted" tab. */
    private String salesName;
    /** Whether the current user may allot this clue to a salesman. */
    private boolean higherCanAllot;
    /** The salesmen the clue can be allotted to; may be null. */
    private List<SalesBean> sales;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getSalesName() {
        return salesName;
    }

    public boolean isHigherCanAllot() {
        return higherCanAllot;
    }

    public List<SalesBean> getSales() {
        return sales;
    }

    /**
     * A salesman offered in the allot picker.
     */
    public static class SalesBean {
        /** Sent as the salesman when the clue is allotted. */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        /**
         * The label the options picker shows for this salesman.
         */
        public String getPickerViewText() {
            return name;
        }
    }
}
