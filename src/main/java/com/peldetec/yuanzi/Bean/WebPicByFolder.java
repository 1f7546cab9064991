/*
 * Serializable holder for one image folder and the list of images in it, each given as a nested
 * bean. Every nested type also implements Serializable, because default Java serialization writes
 * the whole object graph and stops with NotSerializableException on the first member that cannot
 * be serialized. None of the three classes declares a serialVersionUID, so the JVM derives one
 * from each class's shape, and adding or renaming a field makes data serialized before that change
 * unreadable. Folder and image entries each carry a cultureFolderId of the same name and type.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class WebPicByFolder implements Serializable{


    private CultureFolderBean cultureFolder;
    /**
     * The list object is serialized too, so its runtime type and each element must be
     * serializable.
     */
    private List<CulturesBean> cultures;

    public CultureFolderBean getCultureFolder() {
        return cultureFolder;
    }

    public void setCultureFolder(CultureFolderBean cultureFolder) {
        this.cultureFolder = cultureFolder;
    }

    public List<CulturesBean> getCultures() {
        return cultures;
    }

    public void setCultures(List<CulturesBean> cultures) {
        this.cultures = cultures;
    }

    /**
     * Serializable so it can be written as part of the enclosing WebPicByFolder.
     */
    public static class CultureFolderBean implements Serializable {
        /**
         * Object-typed, so whatever runtime value it holds must itself be serializable, or writing
         * the enclosing object fails.
         */
        private Object imgNumber;
        /**
         * Primitive int, so a missing value reads as 0.
         */
        private int cultureFolderId;
        private String folderName;
        private String addTime;
        private String folderDescribe;
        /**
         * Primitive int; absent values read as 0.
         */
        private int folderSort;
        /**
         * Kept alongside folderImgUrl; the two are separate fields with separate getters.
         */
        private String folderImg;
        private String folderImgUrl;

        public int getCultureFolderId() {
            return cultureFolderId;
        }

        public void setCultureFolderId(int cultureFolderId) {
            this.cultureFolderId = cultureFolderId;
        }

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }

        /**
         * Returns the raw untyped value; callers must check its type before using it as a number
         * or string.
         */
        public Object getImgNumber() {
            return imgNumber;
        }

        public void setImgNumber(Object imgNumber) {
            this.imgNumber = imgNumber;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getFolderDescribe() {
            return folderDescribe;
        }

        public void setFolderDescribe(String folderDescribe) {
            this.folderDescribe = folderDescribe;
        }

        public int getFolderSort() {
            return folderSort;
        }

        public void setFolderSort(int folderSort) {
            this.folderSort = folderSort;
        }

        public String getFolderImg() {
            return folderImg;
        }

        public void setFolderImg(String folderImg) {
            this.folderImg = folderImg;
        }

        public String getFolderImgUrl() {
            return folderImgUrl;
        }

        public void setFolderImgUrl(String folderImgUrl) {
            this.folderImgUrl = folderImgUrl;
        }
    }

    /**
     * Single image entry; Serializable for the same reason as the folder bean.
     */
    public static class CulturesBean implements Serializable {
        private int cultureId;
        private String cultureImg;
        private String imgDescribe;
        /**
         * Kept separate from cultureImg and primaryCultureImg; each has its own getter.
         */
        private String readCultureImg;
        private int cultureSort;
        /**
         * Same name and type as CultureFolderBean's cultureFolderId; this class does not check
         * that the two match.
         */
        private int cultureFolderId;
        /**
         * Public, so it can be read directly as well as through its getter and setter.
         */
        public String primaryCultureImg;//原始图片
        private String addTime;

        public String getPrimaryCultureImg() {
            return primaryCultureImg;
        }

        public void setPrimaryCultureImg(String primaryCultureImg) {
            this.primaryCultureImg = primaryCultureImg;
        }

        public int getCultureId() {
            return cultureId;
        }

        public void setCultureId(int cultureId) {
            this.cultureId = cultureId;
        }

        public String getCultureImg() {
            return cultureImg;
        }

        public void setCultureImg(String cultureImg) {
            this.cultureImg = cultureImg;
        }

        public String getReadCultureImg() {
            return readCultureImg;
        }

        public void setReadCultureImg(String readCultureImg) {
            this.readCultureImg = readCultureImg;
        }

        public int getCultureSort() {
            return cultureSort;
        }

        public void setCultureSort(int cultureSort) {
            this.cultureSort = cultureSort;
        }

        public int getCultureFolderId() {
            return cultureFolderId;
        }

        public void setCultureFolderId(int cultureFolderId) {
            this.cultureFolderId = cultureFolderId;
        }

        public String getImgDescribe() {
            return imgDescribe;
        }

        public void setImgDescribe(String imgDescribe) {
            this.imgDescribe = imgDescribe;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
