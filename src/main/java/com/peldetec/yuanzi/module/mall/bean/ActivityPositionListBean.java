/*
 * Plain data holder for a list of activity banners, with no logic of its own. Each entry pairs
 * display fields (name, image, title, sort) with navigation fields (skip type, skip id, banner
 * type, link) that a caller reads to decide what a tap does. Values arrive through the setters or
 * through anything that writes the private fields directly.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ActivityPositionListBean {

    /**
     * Stays null until assigned, so callers that iterate it need a null check; an empty list and a
     * missing one are different states.
     */
    private List<ActivityBannersBean> activityBanners;

    public List<ActivityBannersBean> getActivityBanners() {
        return activityBanners;
    }

    public void setActivityBanners(List<ActivityBannersBean> activityBanners) {
        this.activityBanners = activityBanners;
    }

    public static class ActivityBannersBean {

        private String activityName;
        private String bannerImg;
        /**
         * A primitive int, so an unassigned sort reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int sort;
        private int skipType;
        private String skipId;
        private String title;
        private int bannerType;
        private String bannerLink;
        /**
         * haveLink and productSourceType have getters but no setters, so only code that writes
         * fields directly can fill them.
         */
        private String haveLink;
        private String productSourceType;
        private int isAlliance;

        public String getActivityBannerId() {
            return activityBannerId;
        }

        /**
         * Declared after its getter and given no setter; it stays null unless filled by direct
         * field access.
         */
        private String activityBannerId;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSkipType() {
            return skipType;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public String getSkipId() {
            return skipId;
        }

        public void setSkipId(String skipId) {
            this.skipId = skipId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        public void setBannerLink(String bannerLink) {
            this.bannerLink = bannerLink;
        }

        public String getHaveLink() {
            return haveLink;
        }

        public String getProductSourceType() {
            return productSourceType;
        }

        public int getIsAlliance() {
            return isAlliance;
        }

        public void setIsAlliance(int isAlliance) {
            this.isAlliance = isAlliance;
        }
    }
}
