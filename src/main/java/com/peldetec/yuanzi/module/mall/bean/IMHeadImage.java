/*
 * Wraps one URLBean holding three String values, imgFileName, readPath and storagePath; nothing
 * here joins or validates them, and URL stays null until setURL is called.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class IMHeadImage {

    /**
     * The field is named URL in capitals, and its accessors are getURL and setURL to match.
     */
    private URLBean URL;

    public URLBean getURL() {
        return URL;
    }

    public void setURL(URLBean URL) {
        this.URL = URL;
    }

    public static class URLBean {

        private String imgFileName;
        private String readPath;
        private String storagePath;

        public String getImgFileName() {
            return imgFileName;
        }

        public void setImgFileName(String imgFileName) {
            this.imgFileName = imgFileName;
        }

        public String getReadPath() {
            return readPath;
        }

        public void setReadPath(String readPath) {
            this.readPath = readPath;
        }

        public String getStoragePath() {
            return storagePath;
        }

        public void setStoragePath(String storagePath) {
            this.storagePath = storagePath;
        }
    }
}
