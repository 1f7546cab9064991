/*
 * Wraps a nested per-channel record with a read-only id, name and code. checked alone has a
 * setter, so it is the only field outside code can flip. It starts false on a fresh instance.
 */
package com.peldetec.yuanzi.Bean;

public class IdentificationWithFaceWay {

    public static class ChannelsBean {

        private int channelId;
        private String channel;
        private String channelCode;
        private boolean checked;

        public int getChannelId() {
            return channelId;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
