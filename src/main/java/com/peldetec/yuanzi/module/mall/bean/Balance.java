/*
 * Maps an account response whose balances are keyed by numeric strings onto named fields, using
 * Gson's SerializedName so that each key like "2012" lands in its own typed field. Each nested
 * bean holds one entry's asset type, balance string, tag and converted value, and getters are read
 * per key by the caller. A key missing from the input leaves its field null, or 0.0 for the plain
 * number under "1".
 */
package com.peldetec.yuanzi.module.mall.bean;

import com.google.gson.annotations.SerializedName;

public class Balance {

    /**
     * Null if the account map was never set, so callers must check it before calling any getter on
     * it.
     */
    private AccountMapBean accountMap;

    public AccountMapBean getAccountMap() {
        return accountMap;
    }

    public void setAccountMap(AccountMapBean accountMap) {
        this.accountMap = accountMap;
    }

    // Balances keyed by asset type code
    public static class AccountMapBean {

        /**
         * Gson reads the JSON key "2011" into this field; renaming the field is safe, but changing
         * the annotation changes which key is read.
         */
        @SerializedName("2011")
        private RmbBalanceBean rmbBalance;

        /**
         * One field behind two getter names, getAtosBalance2012 and getAtosBalance, which always
         * return the same object; setAtosBalance2012 is its only setter.
         */
        @SerializedName("2012")
        private AtosBalanceBean  atosBalance;

        @SerializedName("2013")
        private AssetBalance2013Bean assetBalance2013;
        @SerializedName("2014")
        private AssetBalance2014Bean assetBalance2014;

        public AtosBalanceBean getAtosBalance2012() {
            return atosBalance;
        }

        public void setAtosBalance2012(AtosBalanceBean atosBalance2012) {
            this.atosBalance = atosBalance2012;
        }

        @SerializedName("2015")
        private AssetBalance2015Bean assetBalance2015;
        @SerializedName("2016")
        private AssetBalance2016Bean assetBalance2016;

        public AssetBalance2021Bean getAssetBalance2021() {
            return assetBalance2021;
        }

        public void setAssetBalance2021(AssetBalance2021Bean assetBalance2021) {
            this.assetBalance2021 = assetBalance2021;
        }

        @SerializedName("2021")
        private AssetBalance2021Bean assetBalance2021;

        public AssetBalance2016Bean getAssetBalance2016() {
            return assetBalance2016;
        }

        public AssetBalance2032Bean getAssetBalance2032() {
            return assetBalance2032;
        }

        /**
         * Unlike the other keys, "1" maps to a plain double, not an object, so an absent key reads
         * as 0.0 rather than null.
         */
        @SerializedName("1")
        private double balanceOne;

        @SerializedName("2022")
        private AssetBalance2022Bean assetBalance2022;

        @SerializedName("2032")
        private AssetBalance2032Bean assetBalance2032;

        public double getBalanceOne() {
            return balanceOne;
        }

        public AssetBalance2022Bean getAssetBalance2022() {
            return assetBalance2022;
        }

        public RmbBalanceBean getRmbBalance() {
            return rmbBalance;
        }

        public AtosBalanceBean getAtosBalance() {
            return atosBalance;
        }

        public AssetBalance2013Bean getAssetBalance2013() {
            return assetBalance2013;
        }

        public AssetBalance2014Bean getAssetBalance2014() {
            return assetBalance2014;
        }

        public AssetBalance2015Bean getAssetBalance2015() {
            return assetBalance2015;
        }

        /**
         * All nested beans are static, so they can be built without an outer AccountMapBean
         * instance. Here balance is a string while balanceToRmb is a double.
         */
        public static class AssetBalance2021Bean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }

            public void setBalanceToRmb(double balanceToRmb) {
                this.balanceToRmb = balanceToRmb;
            }
        }


        /**
         * Unlike the 2021 bean, balanceToRmb is a String here, so code that reads it must parse
         * the value itself rather than use it as a number.
         */
        public static class AssetBalance2032Bean {

            private int assetType;
            private String balance;
            private String tag;

            private String balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getBalanceToRmb() {
                return balanceToRmb;
            }

            public void setBalanceToRmb(String balanceToRmb) {
                this.balanceToRmb = balanceToRmb;
            }
        }

        /**
         * balanceToRmb is a double with a getter but no setter, so only the mapping or direct
         * field access can set it.
         */
        public static class AssetBalance2016Bean {

            private int assetType;
            private String balance;
            private double balanceToRmb;
            private String tag;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }
        }

        /**
         * Like the 2032 bean, balanceToRmb is a String; callers that handle several keys need a
         * separate path per type.
         */
        public static class AssetBalance2022Bean {

            private int assetType;
            private String balance;
            private String balanceToRmb;
            private String tag;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getBalanceToRmb() {
                return balanceToRmb;
            }

            public void setBalanceToRmb(String balanceToRmb) {
                this.balanceToRmb = balanceToRmb;
            }
        }

        /**
         * Every field here has a getter and a setter, and balanceToRmb is a double.
         */
        public static class RmbBalanceBean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }

            public void setBalanceToRmb(double balanceToRmb) {
                this.balanceToRmb = balanceToRmb;
            }
        }

        /**
         * balanceToRmb has no setter here, unlike the 2011 bean, though the other fields do.
         */
        public static class AtosBalanceBean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }

        }

        /**
         * The 2013, 2014 and 2015 beans have the same shape: setters for type, balance and tag,
         * and a getter-only double balanceToRmb.
         */
        public static class AssetBalance2013Bean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }


        }

        public static class AssetBalance2014Bean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }
        }

        public static class AssetBalance2015Bean {

            private int assetType;
            private String balance;
            private String tag;

            private double balanceToRmb;

            public int getAssetType() {
                return assetType;
            }

            public void setAssetType(int assetType) {
                this.assetType = assetType;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getBalanceToRmb() {
                return balanceToRmb;
            }
        }
    }
}
