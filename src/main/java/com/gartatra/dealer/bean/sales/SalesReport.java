/*
 * Holds the same five income and order figures as the agent report plus three more: the agent
 * total income and the promotion and agent order counts. All are strings with plain getter and
 * setter pairs. Nothing here derives one figure from another or parses them, and any field never
 * set stays null.
 */
package com.gartatra.dealer.bean.sales;

/**
 * Declares no relation to the agent report class, so code that accepts one of the two report types
 * cannot be handed the other.
 */
public class SalesReport {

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

    /** 代理商总收入 */
    private String totalExtractIncome;

    /** 推广订单 */
    private String proxyOrderCount;

    /** 代理商订单 */
    private String agentOrderCount;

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

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getTotalExtractIncome() {
        return totalExtractIncome;
    }

    public void setTotalExtractIncome(String totalExtractIncome) {
        this.totalExtractIncome = totalExtractIncome;
    }

    public String getProxyOrderCount() {
        return proxyOrderCount;
    }

    public void setProxyOrderCount(String proxyOrderCount) {
        this.proxyOrderCount = proxyOrderCount;
    }

    /**
     * The promotion and agent order counts are separate strings, and no sum or check ties them to
     * the total order count.
     */
    public String getAgentOrderCount() {
        return agentOrderCount;
    }

    public void setAgentOrderCount(String agentOrderCount) {
        this.agentOrderCount = agentOrderCount;
    }
}
