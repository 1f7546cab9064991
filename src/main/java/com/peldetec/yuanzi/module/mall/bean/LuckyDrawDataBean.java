/*
 * Carries one lucky-draw result payload as plain getter-and-setter holders with no logic of their
 * own. The outer object groups a single draw record (LuckyDataBean), a single named record
 * (LuckyNameBean), a list of per-user ticket rows, a list of named-entry rows and a total count.
 * Nothing is computed or checked. Each getter returns what its setter stored, so a field that was
 * never set reads as null for strings, nested objects and lists, and as 0 for numbers. The three
 * luckyNumber values are Strings in the two single-record types but ints in the three row types,
 * so comparing values across them needs a conversion.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

/**
 * Outer holder; callers read each nested part through its getter and must handle null for any part
 * that was never assigned.
 */
public class LuckyDrawDataBean {

    /**
     * The draw record; it stays null until setLuckyData stores a value.
     */
    private LuckyDataBean luckyData;
    /**
     * The single named record; it stays null until it is assigned.
     */
    private LuckyNameBean luckyName;
    /**
     * The element type's name starts with a lower-case letter, so every reference to it must spell
     * it exactly as luckyNoForUserListBean.
     */
    private List<luckyNoForUserListBean> luckyNoForUserList;
    /**
     * Rows of named entries; the list may be null, and no ordering of its rows is kept or checked
     * here.
     */
    private List<LuckyNameListBean> luckyNameList;
    /**
     * Kept separately from both lists; nothing here ties it to their sizes, so it can differ from
     * luckyNameList.size() or luckyNoForUserList.size().
     */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes rows also changes
     * this bean's list; returns null when never set.
     */
    public List<luckyNoForUserListBean> getLuckyNoForUserList() {
        return luckyNoForUserList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through here.
     */
    public void setLuckyNoForUserList(List<luckyNoForUserListBean> luckyNoForUserList) {
        this.luckyNoForUserList = luckyNoForUserList;
    }

    public LuckyDataBean getLuckyData() {
        return luckyData;
    }

    public void setLuckyData(LuckyDataBean luckyData) {
        this.luckyData = luckyData;
    }

    public LuckyNameBean getLuckyName() {
        return luckyName;
    }

    public void setLuckyName(LuckyNameBean luckyName) {
        this.luckyName = luckyName;
    }

    /**
     * Same sharing rule as the other list getter: the returned reference is the stored one, and it
     * may be null.
     */
    public List<LuckyNameListBean> getLuckyNameList() {
        return luckyNameList;
    }

    public void setLuckyNameList(List<LuckyNameListBean> luckyNameList) {
        this.luckyNameList = luckyNameList;
    }


    /**
     * One draw record: three luckyNumber strings, several double amounts, a note count, and String
     * timestamp and week values, reached only through getters and setters.
     */
    public static class LuckyDataBean {
        private String createTime;

        private int id;
        private int luckyNoId;
        /**
         * Held as text here, unlike the int luckyNumber fields of the row types; an empty or
         * non-numeric string makes Integer.parseInt throw NumberFormatException if it is
         * converted.
         */
        private String luckyNumber1;
        private String luckyNumber2;
        private String luckyNumber3;
        /**
         * The amount fields in this type are doubles, so sums or differences of them carry binary
         * floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double luckyPoolGivenAtoshi;
        /**
         * Stored as given with no range check; nothing here derives it from the other amounts or
         * keeps it in step with them.
         */
        private double thisGivenAtoshiFetchOutPercentage;
        private double thisTimeGivenAtoshi;
        private double thisTimeGivenAtoshiFetchOut;
        private double getNoteGivenAtoshi;
        /**
         * Plain int count; no bound here keeps it non-negative.
         */
        private int noteNum;
        /**
         * Week kept as free text; nothing here checks its form.
         */
        private String week;

        public double getThisGivenAtoshiFetchOutPercentage() {
            return thisGivenAtoshiFetchOutPercentage;
        }

        public void setThisGivenAtoshiFetchOutPercentage(double thisGivenAtoshiFetchOutPercentage) {
            this.thisGivenAtoshiFetchOutPercentage = thisGivenAtoshiFetchOutPercentage;
        }

        /**
         * The getter repeats "get" because the field itself is named getNoteGivenAtoshi; renaming
         * only the field or only the accessor breaks the match between their names.
         */
        public double getGetNoteGivenAtoshi() {
            return getNoteGivenAtoshi;
        }

        public void setGetNoteGivenAtoshi(double getNoteGivenAtoshi) {
            this.getNoteGivenAtoshi = getNoteGivenAtoshi;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLuckyNoId() {
            return luckyNoId;
        }

        public void setLuckyNoId(int luckyNoId) {
            this.luckyNoId = luckyNoId;
        }

        public double getThisTimeGivenAtoshi() {
            return thisTimeGivenAtoshi;
        }

        public void setThisTimeGivenAtoshi(double thisTimeGivenAtoshi) {
            this.thisTimeGivenAtoshi = thisTimeGivenAtoshi;
        }

        public double getThisTimeGivenAtoshiFetchOut() {
            return thisTimeGivenAtoshiFetchOut;
        }

        public void setThisTimeGivenAtoshiFetchOut(double thisTimeGivenAtoshiFetchOut) {
            this.thisTimeGivenAtoshiFetchOut = thisTimeGivenAtoshiFetchOut;
        }

        public double getLuckyPoolGivenAtoshi() {
            return luckyPoolGivenAtoshi;
        }

        public void setLuckyPoolGivenAtoshi(double luckyPoolGivenAtoshi) {
            this.luckyPoolGivenAtoshi = luckyPoolGivenAtoshi;
        }

        public String getLuckyNumber1() {
            return luckyNumber1;
        }

        public void setLuckyNumber1(String luckyNumber1) {
            this.luckyNumber1 = luckyNumber1;
        }

        public String getLuckyNumber2() {
            return luckyNumber2;
        }

        public void setLuckyNumber2(String luckyNumber2) {
            this.luckyNumber2 = luckyNumber2;
        }

        public String getLuckyNumber3() {
            return luckyNumber3;
        }

        public void setLuckyNumber3(String luckyNumber3) {
            this.luckyNumber3 = luckyNumber3;
        }

        public int getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }

        /**
         * Returned as the raw stored string; no date parsing or format check happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * One user ticket row with int lucky numbers, a long user id and String times; the lower-case
     * class name must be used as written wherever it is referenced.
     */
    public static class luckyNoForUserListBean {

        private int id;
        private int luckyNoId;
        /**
         * A long, so ids beyond the 32-bit int range fit here, unlike the int appUserId of
         * ListBean.
         */
        private long appUserId;
        private String userMobile;
        private int luckyNumber1;
        private int luckyNumber2;
        private int luckyNumber3;
        private int noteNum;
        /**
         * Double amount, so arithmetic on it carries the same floating-point rounding as the
         * amounts of LuckyDataBean.
         */
        private double payNoteGivenAtoshi;
        private String week;
        private String createTime;
        /**
         * chooseTime and createTime are separate strings; nothing here orders or compares them.
         */
        private String chooseTime;

        public String getChooseTime() {
            return chooseTime;
        }

        public void setChooseTime(String chooseTime) {
            this.chooseTime = chooseTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLuckyNoId() {
            return luckyNoId;
        }

        public void setLuckyNoId(int luckyNoId) {
            this.luckyNoId = luckyNoId;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public int getLuckyNumber1() {
            return luckyNumber1;
        }

        public void setLuckyNumber1(int luckyNumber1) {
            this.luckyNumber1 = luckyNumber1;
        }

        public int getLuckyNumber2() {
            return luckyNumber2;
        }

        public void setLuckyNumber2(int luckyNumber2) {
            this.luckyNumber2 = luckyNumber2;
        }

        public int getLuckyNumber3() {
            return luckyNumber3;
        }

        public void setLuckyNumber3(int luckyNumber3) {
            this.luckyNumber3 = luckyNumber3;
        }

        public int getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }

        public double getPayNoteGivenAtoshi() {
            return payNoteGivenAtoshi;
        }

        public void setPayNoteGivenAtoshi(double payNoteGivenAtoshi) {
            this.payNoteGivenAtoshi = payNoteGivenAtoshi;
        }

        /**
         * Declared to return Object while the field and setter use String. Callers therefore get
         * the String typed as Object and need a cast or toString() to use it as text, and
         * toString() on a null value throws NullPointerException.
         */
        public Object getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Single named record, shaped like LuckyDataBean but with a user mobile, status and choose
     * time, and without week or percentage fields; its lucky numbers are again Strings.
     */
    public static class LuckyNameBean {

        private int id;
        private int luckyNoId;
        private String userMobile;
        private String luckyNumber1;
        private String luckyNumber2;
        private String luckyNumber3;
        private double getNoteGivenAtoshi;
        private double luckyPoolGivenAtoshi;
        private double thisTimeGivenAtoshi;
        private int noteNum;
        /**
         * Plain int with no allowed values defined here; an unset status reads as 0, which cannot
         * be told apart from a stored 0.
         */
        private int status;
        private String chooseTime;
        /**
         * Stored and returned unchanged as a string.
         */
        private String createTime;

        public double getGetNoteGivenAtoshi() {
            return getNoteGivenAtoshi;
        }

        public void setGetNoteGivenAtoshi(double getNoteGivenAtoshi) {
            this.getNoteGivenAtoshi = getNoteGivenAtoshi;
        }

        public double getLuckyPoolGivenAtoshi() {
            return luckyPoolGivenAtoshi;
        }

        public void setLuckyPoolGivenAtoshi(double luckyPoolGivenAtoshi) {
            this.luckyPoolGivenAtoshi = luckyPoolGivenAtoshi;
        }

        public double getThisTimeGivenAtoshi() {
            return thisTimeGivenAtoshi;
        }

        public void setThisTimeGivenAtoshi(double thisTimeGivenAtoshi) {
            this.thisTimeGivenAtoshi = thisTimeGivenAtoshi;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLuckyNoId() {
            return luckyNoId;
        }

        public void setLuckyNoId(int luckyNoId) {
            this.luckyNoId = luckyNoId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getLuckyNumber1() {
            return luckyNumber1;
        }

        public void setLuckyNumber1(String luckyNumber1) {
            this.luckyNumber1 = luckyNumber1;
        }

        public String getLuckyNumber2() {
            return luckyNumber2;
        }

        public void setLuckyNumber2(String luckyNumber2) {
            this.luckyNumber2 = luckyNumber2;
        }

        public String getLuckyNumber3() {
            return luckyNumber3;
        }

        public void setLuckyNumber3(String luckyNumber3) {
            this.luckyNumber3 = luckyNumber3;
        }

        public int getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChooseTime() {
            return chooseTime;
        }

        public void setChooseTime(String chooseTime) {
            this.chooseTime = chooseTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Named-entry row that repeats the ticket fields with int lucky numbers and a status, and also
     * holds a nested list of ListBean rows.
     */
    public static class LuckyNameListBean {

        private long appUserId;
        private String userMobile;
        private int luckyNumber1;
        private int luckyNumber2;
        private int luckyNumber3;
        private double getNoteGivenAtoshi;
        private String chooseTime;
        private String createTime;
        private int id;
        private int luckyNoId;
        private int noteNum;
        private int status;

        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLuckyNoId() {
            return luckyNoId;
        }

        public void setLuckyNoId(int luckyNoId) {
            this.luckyNoId = luckyNoId;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(long appUserId) {
            this.appUserId = appUserId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public int getLuckyNumber1() {
            return luckyNumber1;
        }

        public void setLuckyNumber1(int luckyNumber1) {
            this.luckyNumber1 = luckyNumber1;
        }

        public int getLuckyNumber2() {
            return luckyNumber2;
        }

        public void setLuckyNumber2(int luckyNumber2) {
            this.luckyNumber2 = luckyNumber2;
        }

        public int getLuckyNumber3() {
            return luckyNumber3;
        }

        public void setLuckyNumber3(int luckyNumber3) {
            this.luckyNumber3 = luckyNumber3;
        }

        public int getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }

        public double getGetNoteGivenAtoshi() {
            return getNoteGivenAtoshi;
        }

        public void setGetNoteGivenAtoshi(double getNoteGivenAtoshi) {
            this.getNoteGivenAtoshi = getNoteGivenAtoshi;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChooseTime() {
            return chooseTime;
        }

        public void setChooseTime(String chooseTime) {
            this.chooseTime = chooseTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        /**
         * Nested row carrying the same per-entry fields as its enclosing type, each read and
         * written only through its own getter and setter.
         */
        public static class ListBean {
            private int id;
            private int luckyNoId;
            /**
             * An int, so it spans only the signed 32-bit range, narrower than the long appUserId
             * used by luckyNoForUserListBean and LuckyNameListBean.
             */
            private int appUserId;
            private String userMobile;
            private int luckyNumber1;
            private int luckyNumber2;
            private int luckyNumber3;
            private int noteNum;
            /**
             * Double amount; an unset value reads as 0.0.
             */
            private double getNoteGivenAtoshi;
            private int status;
            private String chooseTime;
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLuckyNoId() {
                return luckyNoId;
            }

            public void setLuckyNoId(int luckyNoId) {
                this.luckyNoId = luckyNoId;
            }

            public int getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(int appUserId) {
                this.appUserId = appUserId;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public int getLuckyNumber1() {
                return luckyNumber1;
            }

            public void setLuckyNumber1(int luckyNumber1) {
                this.luckyNumber1 = luckyNumber1;
            }

            public int getLuckyNumber2() {
                return luckyNumber2;
            }

            public void setLuckyNumber2(int luckyNumber2) {
                this.luckyNumber2 = luckyNumber2;
            }

            public int getLuckyNumber3() {
                return luckyNumber3;
            }

            public void setLuckyNumber3(int luckyNumber3) {
                this.luckyNumber3 = luckyNumber3;
            }

            public int getNoteNum() {
                return noteNum;
            }

            public void setNoteNum(int noteNum) {
                this.noteNum = noteNum;
            }

            public double getGetNoteGivenAtoshi() {
                return getNoteGivenAtoshi;
            }

            public void setGetNoteGivenAtoshi(double getNoteGivenAtoshi) {
                this.getNoteGivenAtoshi = getNoteGivenAtoshi;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getChooseTime() {
                return chooseTime;
            }

            public void setChooseTime(String chooseTime) {
                this.chooseTime = chooseTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }

}
