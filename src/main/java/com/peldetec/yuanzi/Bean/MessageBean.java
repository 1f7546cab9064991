/*
 * Wraps a list of message records whose id, title, content and send time are read-only strings.
 * isRead, showDelete and unfold have setters, so they can change after the record exists.
 * showDelete and unfold start false, and isRead starts 0.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MessageBean {

    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public static class Message {

        private String newsId;
        private String title;
        private String content;
        private String sendTime;
        /**
         * An int rather than a boolean, so the read state is whatever number the source writes,
         * and setIsRead stores a new number in place.
         */
        private int isRead;
        private boolean showDelete;
        private boolean unfold;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        public boolean isUnfold() {
            return unfold;
        }

        public void setUnfold(boolean unfold) {
            this.unfold = unfold;
        }
    }
}
