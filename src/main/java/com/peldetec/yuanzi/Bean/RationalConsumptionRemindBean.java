/*
 * Pairs a reminder flag with the message text to show with it.
 */
package com.peldetec.yuanzi.Bean;

/**
 * @Description: 理性消费提醒实体类
 */
public class RationalConsumptionRemindBean {

    /**
     * remind == true 触发理性消费提醒，需要在页面做提示框弹出
     * remind == false 不需要理性消费提醒操作，正常购物逻辑
     */
    private boolean isRemind;

    /**
     * remindInfo : 理性消费提醒信息
     */
    private String remindInfo;

    public boolean isRemind() {
        return isRemind;
    }

    /**
     * The property is exposed as remind through isRemind and setRemind while the field is
     * isRemind; it reads false when never set.
     */
    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public String getRemindInfo() {
        return remindInfo;
    }

    public void setRemindInfo(String remindInfo) {
        this.remindInfo = remindInfo;
    }
}
