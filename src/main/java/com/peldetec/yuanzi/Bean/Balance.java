/*
 * Models an account balance response in which accountMap holds one entry per numeric JSON key,
 * bound by Gson @SerializedName onto named fields. Key "1" is a bare number, while every other key
 * maps to its own small class with assetType, balance, tag and balanceToRmb. Those classes share
 * the same shape but are not related by inheritance, so code that treats them alike must handle
 * each type separately. Only the 2017 entry is shielded from null; every other getter returns null
 * when its key was absent from the response.
 */
package com.peldetec.yuanzi.Bean;

import com.google.gson.annotations.SerializedName;

public class Balance {

    /**
     * Null when the response lacks accountMap; getAccountMap does not replace it.
     */
    private AccountMapBean accountMap;

    public AccountMapBean getAccountMap() {
        return accountMap;
    }

    public void setAccountMap(AccountMapBean accountMap) {
        this.accountMap = accountMap;
    }

    /**
     * Balances keyed by asset type.
     */
    public static class AccountMapBean {

        /**
         * Unlike the other keys, "1" is read as a plain double, so a missing key leaves it 0.0,
         * and Gson would fail to parse a nested object sent under that key.
         */
        @SerializedName("1")
        private double baseBalance;

        @SerializedName("2011")
        private RmbBalanceBean rmbBalance;

        @SerializedName("2012")
        private AtosBalanceBean atosBalance;

        @SerializedName("2013")
        private Asset2013Bean asset2013;

        @SerializedName("2014")
        private Asset2014Bean asset2014;

        @SerializedName("2015")
        private Asset2015Bean asset2015;

        @SerializedName("2016")
        private Asset2016Bean asset2016;

        @SerializedName("2017")
        private Asset2017Bean asset2017;

        @SerializedName("2021")
        private Asset2021Bean asset2021;

        @SerializedName("2022")
        private Asset2022Bean asset2022;

        @SerializedName("2032")
        private Asset2032Bean asset2032;

        /**
         * asset2021 is the only entry with a setter on this map, so it alone can be replaced after
         * parsing.
         */
        public Asset2021Bean getAsset2021() {
            return asset2021;
        }

        public void setAsset2021(Asset2021Bean asset2021) {
            this.asset2021 = asset2021;
        }

        /**
         * Like most getters here, returns the parsed object or null; only getAsset2017 substitutes
         * a default.
         */
        public Asset2016Bean getAsset2016() {
            return asset2016;
        }

        public Asset2032Bean getAsset2032() {
            return asset2032;
        }

        /**
         * Returns 0.0 both when key "1" was absent and when it was sent as zero; callers cannot
         * tell the two apart.
         */
        public double getBaseBalance() {
            return baseBalance;
        }

        public Asset2022Bean getAsset2022() {
            return asset2022;
        }

        /**
         * Returns null when key "2011" is absent; callers must check before reading balance or
         * balanceToRmb.
         */
        public RmbBalanceBean getRmbBalance() {
            return rmbBalance;
        }


        /**
         * Returns null when key "2012" is absent.
         */
        public AtosBalanceBean getAtosBalance() {
            return atosBalance;
        }


        public Asset2013Bean getAsset2013() {
            return asset2013;
        }


        public Asset2014Bean getAsset2014() {
            return asset2014;
        }


        public Asset2015Bean getAsset2015() {
            return asset2015;
        }

        /**
         * Never returns null: when key "2017" is missing, each call builds a fresh empty
         * Asset2017Bean, whose getBalance then yields "0" and getBalanceToRmb 0.0. Because that
         * default is not stored back, setters called on it are lost and two calls return different
         * objects.
         */
        public Asset2017Bean getAsset2017() {
            return asset2017 == null ? new Asset2017Bean() : asset2017;
        }

        /**
         * Same four fields as the other entry classes; balanceToRmb is a double with a setter, and
         * balance stays a String that callers must parse before doing arithmetic.
         */
        public static class Asset2021Bean {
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
         * balanceToRmb here is a double with no setter, so its value comes only from
         * deserialization and defaults to 0.0.
         */
        public static class Asset2015Bean {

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
         * Same shape as Asset2015Bean, with balanceToRmb read-only and 0.0 when the entry lacks
         * it.
         */
        public static class Asset2014Bean {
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
         * Same shape as Asset2015Bean: balance as a String, balanceToRmb as a read-only double.
         */
        public static class Asset2013Bean {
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
         * Entry for key "2012"; balanceToRmb is read-only and defaults to 0.0 when absent.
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
         * Entry for key "2011"; unlike most double-valued entries it also has setBalanceToRmb, so
         * the converted value can be overwritten after parsing.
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
         * balanceToRmb is a String here, not a double as in most entries, so callers must parse it
         * and handle null; a JSON number still reads into it because Gson converts numbers to
         * strings.
         */
        public static class Asset2022Bean {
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
         * Like Asset2022Bean, keeps balanceToRmb as a nullable String with a setter rather than a
         * double.
         */
        public static class Asset2032Bean {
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
         * Also built empty by getAsset2017 when key "2017" is missing, so its getters must cope
         * with every field unset.
         */
        public static class Asset2017Bean {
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
            /**
             * Yields "0" instead of null when balance is unset, as in the empty bean getAsset2017
             * creates, so callers can show or parse it without a null check.
             */
            public String getBalance() {
                return balance == null?"0":balance;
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
            /**
             * Needs no null handling: an unset double reads 0.0.
             */
            public double getBalanceToRmb() {
                return balanceToRmb;
            }

        }

        /**
         * Entry for key "2016"; getBalance can return null here, unlike Asset2017Bean.
         */
        public static class Asset2016Bean {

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
