/*
 * Wraps a single appeal in userAppeal, with the same string fields as a list entry plus a list of
 * attached images. Each image carries its own userAppealId and cTime, and nothing here checks that
 * an image's userAppealId matches the enclosing appeal. All accessors are plain, so unset fields
 * and lists read as null.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class AppealStatusListDetail {

    /**
     * Null until setUserAppeal is called; getUserAppeal does not supply a default.
     */
    private UserAppealBean userAppeal;

    public UserAppealBean getUserAppeal() {
        return userAppeal;
    }

    public void setUserAppeal(UserAppealBean userAppeal) {
        this.userAppeal = userAppeal;
    }

    /**
     * Mirrors the string fields of AppealStatusListBean.ListBean but is a separate class, so
     * nothing shares or converts values between the two.
     */
    public static class UserAppealBean {

        private String userAppealId;
        private String userMobile;
        /**
         * isDelete and isDeleteText are independent strings; setting one does not update the
         * other.
         */
        private String isDelete;
        private String content;
        private String refuseContent;
        /**
         * Status is a String, so callers compare it by text, not by number.
         */
        private String status;
        private String mTime;
        private String cTime;
        private String isDeleteText;

        /**
         * getListImage returns this same list object, so changes callers make to it are seen
         * through this bean; null when no images were set.
         */
        private List<ListImageBean> listImage;

        public String getUserAppealId() {
            return userAppealId;
        }

        public void setUserAppealId(String userAppealId) {
            this.userAppealId = userAppealId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMTime() {
            return mTime;
        }

        public void setMTime(String mTime) {
            this.mTime = mTime;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public String getIsDeleteText() {
            return isDeleteText;
        }

        public void setIsDeleteText(String isDeleteText) {
            this.isDeleteText = isDeleteText;
        }

        public List<ListImageBean> getListImage() {
            return listImage;
        }

        public void setListImage(List<ListImageBean> listImage) {
            this.listImage = listImage;
        }

        /**
         * One attached image: url is stored as given, cTime is the image's own time string,
         * separate from the appeal's, and userAppealId points back to an appeal.
         */
        public static class ListImageBean {
            private String userAppealImageId;
            private String url;
            private String cTime;
            private String userAppealId;

            public String getUserAppealImageId() {
                return userAppealImageId;
            }

            public void setUserAppealImageId(String userAppealImageId) {
                this.userAppealImageId = userAppealImageId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCTime() {
                return cTime;
            }

            public void setCTime(String cTime) {
                this.cTime = cTime;
            }

            public String getUserAppealId() {
                return userAppealId;
            }

            public void setUserAppealId(String userAppealId) {
                this.userAppealId = userAppealId;
            }
        }
    }
}
