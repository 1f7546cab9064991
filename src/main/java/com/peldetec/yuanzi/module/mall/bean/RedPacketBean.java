/*
 * Holds a red-packet state made of a nested configuration object, an "already" value kept as a
 * string and an int isOpen value, all behind plain getters and setters with no logic. The nested
 * RedMapBean mixes int, float and long fields. Each of its getters returns exactly what the
 * matching setter stored.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class RedPacketBean {

    /**
     * Null until setRedMap assigns it, so callers must check it before reading its fields.
     */
    private RedMapBean redMap;
    private String already;
    /**
     * Plain int; nothing here limits it to particular values, and an unset value reads as 0.
     */
    private int isOpen;

    public RedMapBean getRedMap() {
        return redMap;
    }

    public void setRedMap(RedMapBean redMap) {
        this.redMap = redMap;
    }

    public String getAlready() {
        return already;
    }

    public void setAlready(String already) {
        this.already = already;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public static class RedMapBean {

        private int configId;
        private int totalAtos;
        private int redAmount;
        /**
         * giveAtos, endRatio and needPayAmount are floats with about seven significant decimal
         * digits, so a value like 0.1 is stored only approximately.
         */
        private float giveAtos;
        private int giveAtosOne;
        private int giveAtosTwo;

        private float endRatio;
        private float needPayAmount;
        /**
         * A long, so values past the int limit of 2147483647 still fit; no unit conversion happens
         * here.
         */
        private long endSecondTime;

        public int getGiveAtosOne() {
            return giveAtosOne;
        }

        public void setGiveAtosOne(int giveAtosOne) {
            this.giveAtosOne = giveAtosOne;
        }

        public int getGiveAtosTwo() {
            return giveAtosTwo;
        }

        public void setGiveAtosTwo(int giveAtosTwo) {
            this.giveAtosTwo = giveAtosTwo;
        }

        public int getConfigId() {
            return configId;
        }

        public void setConfigId(int configId) {
            this.configId = configId;
        }

        public int getTotalAtos() {
            return totalAtos;
        }

        public void setTotalAtos(int totalAtos) {
            this.totalAtos = totalAtos;
        }

        public int getRedAmount() {
            return redAmount;
        }

        public void setRedAmount(int redAmount) {
            this.redAmount = redAmount;
        }

        public float getGiveAtos() {
            return giveAtos;
        }

        public void setGiveAtos(float giveAtos) {
            this.giveAtos = giveAtos;
        }

        public float getEndRatio() {
            return endRatio;
        }

        public void setEndRatio(float endRatio) {
            this.endRatio = endRatio;
        }

        public float getNeedPayAmount() {
            return needPayAmount;
        }

        public void setNeedPayAmount(float needPayAmount) {
            this.needPayAmount = needPayAmount;
        }

        public long getEndSecondTime() {
            return endSecondTime;
        }

        public void setEndSecondTime(long endSecondTime) {
            this.endSecondTime = endSecondTime;
        }
    }
}
