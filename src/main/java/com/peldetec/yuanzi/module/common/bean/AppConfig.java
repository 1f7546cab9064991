/*
 * Holds a slogan and a list of configs, each giving name, icon, type, description and download
 * URL.
 */
package com.peldetec.yuanzi.module.common.bean;

import java.util.List;

public class AppConfig {

    public String slogan;
    public List<Config> configs;

    public static class Config{
        public String downDes;
        public String icon;
        public String name;
        public int type;
        public String downloadUrl;
    }

}
