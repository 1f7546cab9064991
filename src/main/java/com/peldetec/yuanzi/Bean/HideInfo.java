/*
 * Three int flags, isHideName, isHideMobile and isHideWechat, each with its own getter and setter.
 * The class has no rule linking them and accepts any int value, not only 0 or 1.
 */
package com.peldetec.yuanzi.Bean;

public class HideInfo {

    private int isHideName;
    private int isHideMobile;
    private int isHideWechat;

    public int getIsHideName() {
        return isHideName;
    }

    public void setIsHideName(int isHideName) {
        this.isHideName = isHideName;
    }

    public int getIsHideMobile() {
        return isHideMobile;
    }

    public void setIsHideMobile(int isHideMobile) {
        this.isHideMobile = isHideMobile;
    }

    public int getIsHideWechat() {
        return isHideWechat;
    }

    public void setIsHideWechat(int isHideWechat) {
        this.isHideWechat = isHideWechat;
    }
}
