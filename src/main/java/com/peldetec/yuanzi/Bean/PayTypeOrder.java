/*
 * Wraps a list of PayTypeBean options. Each option has a checked flag, an int payType, display
 * text in payText and des, an int flag and an int payChannel.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class PayTypeOrder {

    private List<PayTypeBean> payType;

    public List<PayTypeBean> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeBean> payType) {
        this.payType = payType;
    }

    public static class PayTypeBean {

        /**
         * checked is set per entry, and nothing here keeps it exclusive across the list. Keeping
         * at most one checked entry is up to the code that sets it.
         */
        private boolean checked;
        private int payType;
        private String payText;
        private String des;
        private int flag;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getPayType() {
            return payType;
        }

        public String getPayText() {
            return payText;
        }

        public void setPayText(String payText) {
            this.payText = payText;
        }

        public int getFlag() {
            return flag;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        private int payChannel;
        public int getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }
    }
}
