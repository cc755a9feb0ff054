package com.gartatra.dealer.bean.agent;

import java.util.List;

/**
 * One page of the dealer's agencies (GET dealer/listMyAgencyInfo).
 */
public class MyAgents {

    /** Number of agencies in all; 0 is what the list treats as "no agencies". */
    private int total;
    private List<MyAgent> records;

    public int getTotal() {
        return total;
    }

    public List<MyAgent> getRecords() {
        return records;
    }

    public static class MyAgent {
        /** The agency's id; the sales-records screen is opened with it. */
        private String dealerId;
        private String leadName;
        private String headImage;
        private String mobile;
        private String dateInfo;
        /** Number of cars sold, shown as "销量：N辆". */
        private String salesVolume;

        public String getDealerId() {
            return dealerId;
        }

        public String getLeadName() {
            return leadName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public String getSalesVolume() {
            return salesVolume;
        }
    }
}
