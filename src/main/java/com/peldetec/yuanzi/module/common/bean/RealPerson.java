/*
 * Holds a real-person check result: status, task id, reason type, approved photo type and avatar,
 * each with a getter and setter.
 */
package com.peldetec.yuanzi.module.common.bean;

public class RealPerson {

    //真人认证状态:1-未认证 2-审核中 3-已通过 4-未通过 0-未上传
    private int lpCheckStatus;

    /**
     * Returns the raw status code; 0 means not uploaded and is also the value of a field never
     * set.
     */
    public int getLpCheckStatus() {
        return lpCheckStatus;
    }

    public void setLpCheckStatus(int lpCheckStatus) {
        this.lpCheckStatus = lpCheckStatus;
    }

    //审核id
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Like the other ints here, it reads 0 when unset, which lies outside the listed reasons 1 to
     * 3.
     */
    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    //审核原因:1-审核中未通过 2-未上传或审核过期未通过 3-未认证
    private int reasonType;

    //审核通过的照片类型 1-生活照,2-半身照,3-头像
    private int picType;

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    //头像
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
