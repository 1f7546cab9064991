/*
 * Wraps one red packet order under rmbRedPacketOrder. The nested bean stores the order and sender
 * ids as strings, the number and amount as ints, and an add time, distribution type, title and
 * status, each behind a getter and setter that store or return the value unchanged.
 */
package com.peldetec.yuanzi.Bean;

public class RMBRed {

    /**
     * Null until set, so check getRmbRedPacketOrder() before reading through it.
     */
    private RmbRedPacketOrderBean rmbRedPacketOrder;

    public RmbRedPacketOrderBean getRmbRedPacketOrder() {
        return rmbRedPacketOrder;
    }

    public void setRmbRedPacketOrder(RmbRedPacketOrderBean rmbRedPacketOrder) {
        this.rmbRedPacketOrder = rmbRedPacketOrder;
    }

    public static class RmbRedPacketOrderBean {

        private String rmbRedPacketOrderId;
        private String sendUserId;
        /**
         * Both number and amount read 0 when never set, and no range is enforced on either.
         */
        private int number;
        /**
         * An int, so a fractional amount cannot be stored here.
         */
        private int amount;
        private String addTime;
        /**
         * distributeType and status are int codes not interpreted anywhere in this class; 0 is
         * also their value when never set.
         */
        private int distributeType;
        /**
         *  红包标题
         */
        private String redPacketTitle;

        private int status;

        public String getRmbRedPacketOrderId() {
            return rmbRedPacketOrderId;
        }

        public void setRmbRedPacketOrderId(String rmbRedPacketOrderId) {
            this.rmbRedPacketOrderId = rmbRedPacketOrderId;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getDistributeType() {
            return distributeType;
        }

        public void setDistributeType(int distributeType) {
            this.distributeType = distributeType;
        }

        public String getRedPacketTitle() {
            return redPacketTitle;
        }

        public void setRedPacketTitle(String redPacketTitle) {
            this.redPacketTitle = redPacketTitle;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
