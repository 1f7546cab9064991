/*
 * Holds a list of banners, each of which may carry child banners of nearly the same shape, for one
 * level of nesting. Outer banners turn a null image or link into an empty string in their getters,
 * while child banners return every field as stored, so callers must null-check child values that
 * they would not check on the parent. No setters exist for the list or most fields, so data
 * reaches them only by direct field access.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class BannerList {

    /**
     * Exposed through getBannerList with no setter; it stays null when nothing fills it.
     */
    private List<BannerListBean> banners;

    public List<BannerListBean> getBannerList() {
        return banners;
    }

    public static class BannerListBean {

        private int bannerId;
        private String bannerImg;
        /**
         * Typed as Object, so its runtime type depends on what was assigned, and callers must
         * check or cast before using it as a number.
         */
        private Object bannerSort;
        private int bannerType;
        private String bannerLink;
        private String haveLink;
        private String skipId;
        private int skipType;
        private String title;
        private String bannerLinkImg;

        public String getProductSourceType() {
            return productSourceType;
        }

        private String productSourceType;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type;
        /**
         * Null when a banner has no children; the getter returns it unchanged.
         */
        private List<BannerListSonBean> bannerSonList;

         public List<BannerListSonBean> getBannerSonList() {
            return bannerSonList;
        }
        public String getBannerLinkImg() {
            return bannerLinkImg;
        }

        /**
         * A non-static inner class, so each instance is tied to an enclosing BannerListBean and
         * cannot be built without one.
         */
        public class BannerListSonBean {
            private int bannerId;
            private String bannerImg;
            private Object bannerSort;
            private int bannerType;
            private String bannerLink;
            private String haveLink;
            private String skipId;
            private int skipType;
            private String title;
            private String bannerLinkImg;

            private String productSourceType;


            public int getType() {
                return type;
            }

            private int type;

            public int getBannerId() {
                return bannerId;
            }

            public String getBannerImg() {
                return bannerImg;
            }

            public Object getBannerSort() {
                return bannerSort;
            }

            public int getBannerType() {
                return bannerType;
            }

            public String getBannerLink() {
                return bannerLink;
            }

            public String getHaveLink() {
                return haveLink;
            }

            public String getSkipId() {
                return skipId;
            }

            public int getSkipType() {
                return skipType;
            }

            public String getTitle() {
                return title;
            }

            public String getProductSourceType() {
                return productSourceType;
            }

            public String getBannerLinkImg() {
                return bannerLinkImg;
            }

        }


        public String getTitle() {
            return title;
        }

        public String getSkipId() {
            return skipId;
        }

        public int getSkipType() {
            return skipType;
        }

        public int getBannerId() {
            return bannerId;
        }

        /**
         * Turns null into "", so callers can pass the result to string methods without a null
         * check; a child banner's getBannerImg does not do this.
         */
        public String getBannerImg() {
            return bannerImg == null ? "" : bannerImg;
        }

        public Object getBannerSort() {
            return bannerSort;
        }

        public int getBannerType() {
            return bannerType;
        }

        /**
         * Same null-to-empty rule as the image: a banner with no link yields "", not null.
         */
        public String getBannerLink() {
            return bannerLink == null ? "" : bannerLink;
        }

        public String getHaveLink() {
            return haveLink;
        }
    }
}
