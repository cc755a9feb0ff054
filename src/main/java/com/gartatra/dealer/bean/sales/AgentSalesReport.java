/*
 * Holds five sales totals and order counts as strings, one getter and setter pair per field, with
 * no computation between them. Values are kept exactly as set, so an unset field reads back as
 * null and no numeric format is checked here.
 */
package com.gartatra.dealer.bean.sales;

public class AgentSalesReport {

    /** 套餐收入 */
    private String totalIncome;

    /** 推广服务收入 */
    private String totalRebateIncome;

    /** 服务费收入 */
    private String totalServiceIncome;

    /** 已签约的单子 */
    private String deliverOrderCount;

    /** 订单总数 */
    private String orderCount;

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalRebateIncome() {
        return totalRebateIncome;
    }

    public void setTotalRebateIncome(String totalRebateIncome) {
        this.totalRebateIncome = totalRebateIncome;
    }

    public String getTotalServiceIncome() {
        return totalServiceIncome;
    }

    public void setTotalServiceIncome(String totalServiceIncome) {
        this.totalServiceIncome = totalServiceIncome;
    }

    public String getDeliverOrderCount() {
        return deliverOrderCount;
    }

    public void setDeliverOrderCount(String deliverOrderCount) {
        this.deliverOrderCount = deliverOrderCount;
    }

    /**
     * The total order count is stored apart from the signed count, and nothing here keeps one no
     * larger than the other.
     */
    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

}
