package com.peldetec.yuanzi.view;

/**
 * One definition of a video: its name ("流畅", "720P", ...) and its address.
 */
public class SwitchVideoModel {

    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
