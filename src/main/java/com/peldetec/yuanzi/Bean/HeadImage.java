/*
 * Holds the result of an image upload as one URLBean with four file-name and path strings, all
 * read and written through plain getters and setters.
 */
package com.peldetec.yuanzi.Bean;

public class HeadImage {

    private URLBean URL;

    public URLBean getURL() {
        return URL;
    }

    public void setURL(URLBean URL) {
        this.URL = URL;
    }

    /**
     * In the sample, imgFileName and storagePath hold the same generated name, while srcFileName
     * keeps the name the file was uploaded under.
     */
    public static class URLBean {
        /**
         * imgFileName : 5sfim5euaeqt.jpg
         * srcFileName : 图片 27.jpg
         * storagePath : 5sfim5euaeqt.jpg
         */

        private String imgFileName;
        private String srcFileName;
        /**
         * Absent from the sample, so it stays null when the data leaves it out.
         */
        private String readPath;
        private String storagePath;

        public String getImgFileName() {
            return imgFileName;
        }

        public void setImgFileName(String imgFileName) {
            this.imgFileName = imgFileName;
        }

        public String getSrcFileName() {
            return srcFileName;
        }

        public void setSrcFileName(String srcFileName) {
            this.srcFileName = srcFileName;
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
