/*
 * Data holder for a shop's details in several layers. The top level has the owner user id,
 * supplier type, shop id and name, and attention and isAttention as ints. A nested shop summary
 * follows. resultMap groups a shop detail with a description, the business license company name
 * and address, and an account detail with the opening time as text.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class ShopInfoBean {
    /**
     * A long, while every shop id in this class is an int, so the two can't be mixed without
     * conversion.
     */
    private long appUserId;
    private int supplierType;
    private int shopId;
    private String shopName;
    /**
     * Both are ints, and a missing value reads 0, so absence can't be told apart from zero.
     */
    private int attention;
    private int isAttention;
    /**
     * The shop id and name appear both at the top level and in shop, and the name also in
     * resultMap.shopDetail. Nothing here keeps these copies in agreement.
     */
    private ShopBean shop;
    private ResultMapBean resultMap;

    public long getAppUserId() {
        return appUserId;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getAttention() {
        return attention;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public ShopBean getShop() {
        return shop;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ShopBean {
        private int shopId;
        private String shopName;
        private String shopLogo;
        private int openLabel;
        private String labelImg;
        private String shopService;
        private String deliverySpeed;
        private String expressPackage;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        /**
         * Returns an int despite the is prefix. The same field in ShopDetailBean is read through
         * getOpenLabel().
         */
        public int isOpenLabel() {
            return openLabel;
        }

        public String getLabelImg() {
            return labelImg;
        }

        public String getShopService() {
            return shopService;
        }

        public String getDeliverySpeed() {
            return deliverySpeed;
        }

        public String getExpressPackage() {
            return expressPackage;
        }
    }

    /**
     * Each nested object can be null, so a chain such as
     * getResultMap().getShopDetail().getShopName() needs a check at every step.
     */
    public static class ResultMapBean {
        private ShopDetailBean shopDetail;
        private AptitudesDetailBean aptitudesDetail;
        private AccountDetailBean accountDetail;

        public ShopDetailBean getShopDetail() {
            return shopDetail;
        }

        public AptitudesDetailBean getAptitudesDetail() {
            return aptitudesDetail;
        }

        public AccountDetailBean getAccountDetail() {
            return accountDetail;
        }

        public static class ShopDetailBean {
            private String shopName;
            private String shopLogo;
            private String shopDescription;
            private int openLabel;
            private String labelImg;
            private String shopService;
            private String deliverySpeed;
            private String expressPackage;

            public String getShopName() {
                return shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public String getShopDescription() {
                return shopDescription;
            }

            public int getOpenLabel() {
                return openLabel;
            }

            public String getLabelImg() {
                return labelImg;
            }

            public String getShopService() {
                return shopService;
            }

            public String getDeliverySpeed() {
                return deliverySpeed;
            }

            public String getExpressPackage() {
                return expressPackage;
            }
        }

        public static class AptitudesDetailBean {
            /**
             * Carries its own shopId besides the top-level one.
             */
            private int shopId;
            private String businessLicenseCompanyName;
            private String businessLicenseCompanyAddress;

            public int getShopId() {
                return shopId;
            }

            public String getBusinessLicenseCompanyName() {
                return businessLicenseCompanyName;
            }

            public String getBusinessLicenseCompanyAddress() {
                return businessLicenseCompanyAddress;
            }
        }

        public static class AccountDetailBean {
            /**
             * Kept as text; no date parsing happens here.
             */
            private String openShopTime;

            public String getOpenShopTime() {
                return openShopTime;
            }
        }
    }
}
