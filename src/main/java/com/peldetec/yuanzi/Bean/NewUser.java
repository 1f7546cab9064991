/*
 * Carries an activityId, an isNew flag kept as a String rather than a boolean, and an integer
 * atosAward that is 0 until set. All three fields are plain and settable.
 */
package com.peldetec.yuanzi.Bean;

public class NewUser {

    private String activityId;
    private String isNew;
    private int atosAward;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getAtosAward() {
        return atosAward;
    }

    public void setAtosAward(int atosAward) {
        this.atosAward = atosAward;
    }
}
