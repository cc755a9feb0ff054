package com.gartatra.dealer.bean.sales;

/**
 * One income entry of the sales report (GET .../loan/order/report/sales/detail).
 */
public class SalesRecord {

    private String image;
    private String carSeriesName;
    /** Kind of income, shown in 【】. */
    private String incomeType;
    private String incomeAmount;
    /**
     * Epoch milliseconds. The income list shows DateUtils.formatDate(serverTime, incomeDate), so
     * incomeDate is used there as the date pattern.
     */
    private long serverTime;
    private String incomeDate;

    public String getImage() {
        return image;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getIncomeDate() {
        return incomeDate;
    }
}
