/*
 * Serializable gallery entry built with all four values at once. url and description have only
 * getters, so they cannot be changed after construction, while primaryCultureImg and addTime also
 * have setters. With no serialVersionUID declared, the JVM derives one from the class shape, so
 * field changes break reading earlier serialized copies.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;

public class WebsiteGallery implements Serializable {
    /**
     * Stores the four arguments as given; none is checked, so nulls are kept.
     */
    public WebsiteGallery(String url, String description, String primaryCultureImg, String addTime) {
        this.url = url;
        this.description = description;
        this.primaryCultureImg = primaryCultureImg;
        this.addTime = addTime;
    }

    public String getUrl() {
        return url;
    }

    private String url;

    public String getDescription() {
        return description;
    }

    private String description;

    public String getPrimaryCultureImg() {
        return primaryCultureImg;
    }

    public void setPrimaryCultureImg(String primaryCultureImg) {
        this.primaryCultureImg = primaryCultureImg;
    }

    private String primaryCultureImg;//原始图片

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    /**
     * Declared after its accessors; field order does not affect access or default serialization.
     */
    private String addTime;
}
