/*
 * Holds the list of trusted devices, each a TrustDeviceBean with a login flag, login time, device
 * id and name; the getter returns the list as stored, null if never set.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class DeviceManageBean {

    private List<TrustDeviceBean> trustDevice;

    public List<TrustDeviceBean> getTrustDevice() {
        return trustDevice;
    }

    public void setTrustDevice(List<TrustDeviceBean> trustDevice) {
        this.trustDevice = trustDevice;
    }

    public static class TrustDeviceBean {

        /**
         * isLogin is an int flag, not a boolean, and defaults to 0.
         */
        private int isLogin;
        private String loginTime;
        /**
         * loginDeviceId is a long, so ids beyond int range are kept exactly; loginTime stays an
         * unparsed string.
         */
        private long loginDeviceId;
        private String deviceName;

        public int getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(int isLogin) {
            this.isLogin = isLogin;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public long getLoginDeviceId() {
            return loginDeviceId;
        }

        public void setLoginDeviceId(long loginDeviceId) {
            this.loginDeviceId = loginDeviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
