/*
 * Holds a sign-in payload as plain mutable data: three double totals at the top level, the sign-in
 * record itself, a list of per-day result entries, one further entry of the same shape held on its
 * own, and a pair of text attributes. No method derives anything; each getter returns the value or
 * reference last set, so nested objects and the list are null and the doubles 0.0 until set.
 * ResultListBean and HaoWuJuSignInGivenAtoshiBean declare the same eight fields but are separate
 * types.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class HwjSignInBean {

    private HaoWuJuSignInBean haoWuJuSignIn;

    /**
     * Stored as a double; a caller needing a whole number must narrow it, and (int) 2.9 truncates
     * to 2 rather than rounding up.
     */
    public double getShoppingCount() {
        return shoppingCount;
    }

    public void setShoppingCount(double shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    /**
     * Declared after the accessors that use it; field position inside a class body has no effect
     * in Java, so the scattered order here changes nothing.
     */
    private double shoppingCount;

    public double getTotalGivenAtoshi() {
        return totalGivenAtoshi;
    }

    public void setTotalGivenAtoshi(double totalGivenAtoshi) {
        this.totalGivenAtoshi = totalGivenAtoshi;
    }

    /**
     * totalGivenAtoshi and dayAtoshiSurplus are independent doubles; nothing here keeps them
     * consistent with the countGivenAtoshi values in the result entries, so any sum or cross-check
     * is left to callers.
     */
    private double totalGivenAtoshi;

    public double getDayAtoshiSurplus() {
        return dayAtoshiSurplus;
    }

    public void setDayAtoshiSurplus(double dayAtoshiSurplus) {
        this.dayAtoshiSurplus = dayAtoshiSurplus;
    }

    private double dayAtoshiSurplus;

    public HaoWuJuSignInBean getHaoWuJuSignIn() {
        return haoWuJuSignIn;
    }

    public void setHaoWuJuSignIn(HaoWuJuSignInBean haoWuJuSignIn) {
        this.haoWuJuSignIn = haoWuJuSignIn;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Holds the List reference given to setResultList, uncopied; it is null until set, and an
     * empty list is stored the same way as any other.
     */
    private List<ResultListBean> resultList;

    public HaoWuJuSignInGivenAtoshiBean getHaoWuJuSignInGivenAtoshi() {
        return haoWuJuSignInGivenAtoshi;
    }

    public void setHaoWuJuSignInGivenAtoshi(HaoWuJuSignInGivenAtoshiBean haoWuJuSignInGivenAtoshi) {
        this.haoWuJuSignInGivenAtoshi = haoWuJuSignInGivenAtoshi;
    }

    /**
     * A single entry of the per-day shape, kept apart from resultList; nothing here links it to
     * any element of that list or checks that their ids match.
     */
    private HaoWuJuSignInGivenAtoshiBean haoWuJuSignInGivenAtoshi;

    public HaoWuJuSignInAttrBean getHaoWuJuSignInAttr() {
        return haoWuJuSignInAttr;
    }

    public void setHaoWuJuSignInAttr(HaoWuJuSignInAttrBean haoWuJuSignInAttr) {
        this.haoWuJuSignInAttr = haoWuJuSignInAttr;
    }

    private HaoWuJuSignInAttrBean haoWuJuSignInAttr;

    /**
     * Seven separate int fields for days 1 to 7 rather than an array, so code covering every day
     * has to call each of the seven getters; there is no getter taking a day index.
     */
    public static class HaoWuJuSignInBean {

        private long signInId;
        private long appUserId;
        private int signInDay1;
        private int signInDay2;
        private int signInDay3;
        private int signInDay4;
        private int signInDay5;
        private int signInDay6;
        private int signInDay7;
        /**
         * The three times are kept as raw String text with no parsing, so any ordering check
         * between signInStartTime and signInEndTime is left to callers.
         */
        private String signInStartTime;
        private String signInEndTime;
        private String createTime;

        public long getSignInId() {
            return signInId;
        }

        public void setSignInId(long signInId) {
            this.signInId = signInId;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public int getSignInDay1() {
            return signInDay1;
        }

        public void setSignInDay1(int signInDay1) {
            this.signInDay1 = signInDay1;
        }

        public int getSignInDay2() {
            return signInDay2;
        }

        public void setSignInDay2(int signInDay2) {
            this.signInDay2 = signInDay2;
        }

        public int getSignInDay3() {
            return signInDay3;
        }

        public void setSignInDay3(int signInDay3) {
            this.signInDay3 = signInDay3;
        }

        public int getSignInDay4() {
            return signInDay4;
        }

        public void setSignInDay4(int signInDay4) {
            this.signInDay4 = signInDay4;
        }

        public int getSignInDay5() {
            return signInDay5;
        }

        public void setSignInDay5(int signInDay5) {
            this.signInDay5 = signInDay5;
        }

        public int getSignInDay6() {
            return signInDay6;
        }

        public void setSignInDay6(int signInDay6) {
            this.signInDay6 = signInDay6;
        }

        public int getSignInDay7() {
            return signInDay7;
        }

        public void setSignInDay7(int signInDay7) {
            this.signInDay7 = signInDay7;
        }

        public String getSignInStartTime() {
            return signInStartTime;
        }

        public void setSignInStartTime(String signInStartTime) {
            this.signInStartTime = signInStartTime;
        }

        public String getSignInEndTime() {
            return signInEndTime;
        }

        public void setSignInEndTime(String signInEndTime) {
            this.signInEndTime = signInEndTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * One per-day entry; dayNum is a plain int with no range check, so nothing here ties it to the
     * seven signInDay fields, and signInGivenAtoshi and countGivenAtoshi are stored as given,
     * never computed from each other.
     */
    public static class ResultListBean {

        private long id;
        private long signInId;
        private long appUserId;
        private int dayNum;
        private double signInGivenAtoshi;
        private double countGivenAtoshi;
        private String createTime;
        /**
         * Typed as Object, so it can hold any value, null included; callers have to check its
         * runtime type before casting, since a wrong cast throws ClassCastException.
         */
        private Object updateTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSignInId() {
            return signInId;
        }

        public void setSignInId(long signInId) {
            this.signInId = signInId;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public double getSignInGivenAtoshi() {
            return signInGivenAtoshi;
        }

        public void setSignInGivenAtoshi(double signInGivenAtoshi) {
            this.signInGivenAtoshi = signInGivenAtoshi;
        }

        public double getCountGivenAtoshi() {
            return countGivenAtoshi;
        }

        public void setCountGivenAtoshi(double countGivenAtoshi) {
            this.countGivenAtoshi = countGivenAtoshi;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Field for field the same as ResultListBean, yet a distinct class with no shared parent; an
     * instance of one cannot be assigned to the other, so converting means copying all eight
     * values.
     */
    public static class HaoWuJuSignInGivenAtoshiBean {

        private long id;
        private long signInId;
        private long appUserId;
        private int dayNum;
        private double signInGivenAtoshi;
        private double countGivenAtoshi;
        private String createTime;
        /**
         * Object-typed like the matching field in ResultListBean, with the same need to check the
         * runtime type before any cast.
         */
        private Object updateTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSignInId() {
            return signInId;
        }

        public void setSignInId(long signInId) {
            this.signInId = signInId;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public double getSignInGivenAtoshi() {
            return signInGivenAtoshi;
        }

        public void setSignInGivenAtoshi(double signInGivenAtoshi) {
            this.signInGivenAtoshi = signInGivenAtoshi;
        }

        public double getCountGivenAtoshi() {
            return countGivenAtoshi;
        }

        public void setCountGivenAtoshi(double countGivenAtoshi) {
            this.countGivenAtoshi = countGivenAtoshi;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Both values are kept as text; probability is not numeric here, so a caller wanting a number
     * must parse it, turning "0.5" into 0.5, and handle the NumberFormatException thrown for text
     * that is not a number.
     */
    public static class HaoWuJuSignInAttrBean {

        private String probability;
        private String signInRules;

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public String getSignInRules() {
            return signInRules;
        }

        public void setSignInRules(String signInRules) {
            this.signInRules = signInRules;
        }
    }
}
