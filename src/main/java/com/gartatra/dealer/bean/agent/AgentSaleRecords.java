/*
 * Models a set of agent sale records as a total count plus a list of Record entries, each entry a
 * flat group of string fields for one order line. Both classes are plain mutable beans: setters
 * store what they are given and getters hand back the same references, with no checks and no
 * derived values.
 */
package com.gartatra.dealer.bean.agent;

import java.util.List;

public class AgentSaleRecords {

    /**
     * Defaults to 0 when never set; nothing here ties it to the size of records, so the two can
     * disagree.
     */
    private int total;
    /**
     * Stays null until setRecords is called; the getter returns the very list passed in, so
     * changes made through either reference are shared.
     */
    private List<Record> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * Static nested, so instances are created on their own without an enclosing AgentSaleRecords.
     */
    public static class Record{
       private String orderNo;
        private String brandSeriesName;
        private String stylingName;
        /**
         * Amounts such as this and guidePrice are kept as text, so any arithmetic needs the caller
         * to parse them first.
         */
        private String contractAmount;
        private String image;
        private String dateInfo;
        private String saleRebate;
        private String guidePrice;
        private String orderSkuId;
        private String saleRebateName;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderSkuId() {
            return orderSkuId;
        }

        public void setOrderSkuId(String orderSkuId) {
            this.orderSkuId = orderSkuId;
        }

        public String getBrandSeriesName() {
            return brandSeriesName;
        }

        public void setBrandSeriesName(String brandSeriesName) {
            this.brandSeriesName = brandSeriesName;
        }

        public String getStylingName() {
            return stylingName;
        }

        public void setStylingName(String stylingName) {
            this.stylingName = stylingName;
        }

        public String getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(String contractAmount) {
            this.contractAmount = contractAmount;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public void setDateInfo(String dateInfo) {
            this.dateInfo = dateInfo;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSaleRebate() {
            return saleRebate;
        }

        public void setSaleRebate(String saleRebate) {
            this.saleRebate = saleRebate;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getSaleRebateName() {
            return saleRebateName;
        }

        public void setSaleRebateName(String saleRebateName) {
            this.saleRebateName = saleRebateName;
        }
    }
}
