package com.gartatra.dealer.bean;

import java.util.List;

/**
 * One page of a sender's message thread, parsed with fastjson; an empty page ends the thread.
 */
public class UserMessageListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message: detailType says which record detailId names ("1" order, "2" sale, "3" none,
     * "4" delivery order, "5" show car).
     */
    public static class RecordsBean {

        private String time;
        private String content;
        private String detailType;
        private String detailId;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }
    }
}
