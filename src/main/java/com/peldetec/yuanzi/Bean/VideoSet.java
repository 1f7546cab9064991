/*
 * Data holder for a video set header plus the list of videos in it, each exposed through a getter
 * and setter. The header bean and the list entry bean share field names but differ in types:
 * several fields are Object in one and String or int in the other. Code that moves values between
 * the two must convert or check each differing field. Nothing here fills or checks the values, and
 * int fields fall back to 0 when absent.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class VideoSet {

    /**
     * Header describing the set; null until set.
     */
    private VideoSetBean videoSet;
    /**
     * Entries in the set; the getter returns this same list, so changes made by the caller go into
     * the VideoSet.
     */
    private List<VideosBean> videos;

    public VideoSetBean getVideoSet() {
        return videoSet;
    }

    public void setVideoSet(VideoSetBean videoSet) {
        this.videoSet = videoSet;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Set header; videoUrl, videoAccount and externalLink are typed Object here, so any parsed
     * value shape is accepted and callers must check the runtime type.
     */
    public static class VideoSetBean {
        private int videoId;
        private String videoTitle;
        /**
         * Object here but String in VideosBean; a cast to String fails if the stored value is some
         * other type.
         */
        private Object videoUrl;
        private String addTime;
        private String videoImg;
        private String videoDes;
        private int videoSort;
        private int videoType;
        /**
         * Object here while VideosBean holds the same-named field as int, so the two cannot be
         * copied directly.
         */
        private Object videoAccount;
        /**
         * Object here, String in VideosBean.
         */
        private Object externalLink;
        /**
         * String in both beans, and kept separate from videoUrl.
         */
        private String readVideoUrl;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        /**
         * Returns an untyped value; it may be null, a String or another parsed shape, so test with
         * instanceof before casting.
         */
        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public String getVideoDes() {
            return videoDes;
        }

        public void setVideoDes(String videoDes) {
            this.videoDes = videoDes;
        }

        public int getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(int videoSort) {
            this.videoSort = videoSort;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        /**
         * Untyped like videoUrl; this getter does not convert it to a number.
         */
        public Object getVideoAccount() {
            return videoAccount;
        }

        public void setVideoAccount(Object videoAccount) {
            this.videoAccount = videoAccount;
        }

        public Object getExternalLink() {
            return externalLink;
        }

        public void setExternalLink(Object externalLink) {
            this.externalLink = externalLink;
        }

        public String getReadVideoUrl() {
            return readVideoUrl;
        }

        public void setReadVideoUrl(String readVideoUrl) {
            this.readVideoUrl = readVideoUrl;
        }
    }

    /**
     * Video entry; unlike VideoSetBean, its videoUrl and externalLink are String and videoAccount
     * is int, while videoDes is the field typed Object.
     */
    public static class VideosBean {
        private int videoId;
        private String videoTitle;
        private String videoUrl;
        private String addTime;
        private String videoImg;
        /**
         * Object here but String in VideoSetBean, the reverse of videoUrl.
         */
        private Object videoDes;
        private int videoSort;
        private int videoType;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private int videoAccount;
        private String externalLink;
        private String readVideoUrl;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        /**
         * Returns an untyped value; check its runtime type before treating it as text.
         */
        public Object getVideoDes() {
            return videoDes;
        }

        public void setVideoDes(Object videoDes) {
            this.videoDes = videoDes;
        }

        public int getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(int videoSort) {
            this.videoSort = videoSort;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        /**
         * Returns 0 when the source had no value.
         */
        public int getVideoAccount() {
            return videoAccount;
        }

        public void setVideoAccount(int videoAccount) {
            this.videoAccount = videoAccount;
        }

        public String getExternalLink() {
            return externalLink;
        }

        public void setExternalLink(String externalLink) {
            this.externalLink = externalLink;
        }

        public String getReadVideoUrl() {
            return readVideoUrl;
        }

        public void setReadVideoUrl(String readVideoUrl) {
            this.readVideoUrl = readVideoUrl;
        }
    }
}
