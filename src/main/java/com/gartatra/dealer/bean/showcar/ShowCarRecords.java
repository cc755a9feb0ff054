package com.gartatra.dealer.bean.showcar;

import java.util.List;

/**
 * One page of the dealer's show-car applications
 * (GET carDealerShow/listByDealerId/{pageNum}/{pageSize}).
 */
public class ShowCarRecords {

    /** Read without a null check by the list presenters. */
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String id;
        private String image;
        private String carSeriesName;
        /** Style name. */
        private String name;
        /** Guide price in 万 (10 000 yuan), as text. */
        private String guidePrice;
        /** Status label shown as is, e.g. 待审核. */
        private String statusName;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public String getName() {
            return name;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
