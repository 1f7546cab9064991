/*
 * Mutable holder for what a share action sends: a title, body text, a link and an image. The image
 * can be given either as a URL or as an already decoded Bitmap. Every field starts null and is
 * filled only through its setter; nothing here checks which image form is set.
 */
package com.peldetec.yuanzi.module.common.bean;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareContent {

    private String title;
    private String content;
    private String url;
    private String imgUrl;
    /**
     * A decoded Bitmap stays in memory for as long as this object is referenced.
     */
    private Bitmap imgData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getImgData() {
        return imgData;
    }

    public void setImgData(Bitmap imgData) {
        this.imgData = imgData;
    }
}
