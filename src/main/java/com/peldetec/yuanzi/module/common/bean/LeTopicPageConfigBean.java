/*
 * Holds page configuration entries, each a key type and value with a time window, status, position
 * and image.
 */
package com.peldetec.yuanzi.module.common.bean;

import java.util.List;

/**
 * 新人专享-页面配置
 */
public class LeTopicPageConfigBean {

    /**
     * A public list, null until filled.
     */
    public List<PageConfigurationsBean> pageConfigurations;

    /**
     * Every field is a string, including status and positionType, so comparisons must use string
     * values such as "1".
     */
    public static class PageConfigurationsBean{

        //id
        public String id;
        //关键词
        public String keyType;
        //关键词对应的值
        public String value;
        //开始时间
        public String startTime;
        //结束时间
        public String endTime;
        //状态(0未开放,1开放)
        public String status;
        //位置类型:0头部、1底部
        public String positionType;
        //图片url
        public String imgUrl;
        //添加时间
        public String addTime;
        //修改时间
        public String editTime;

        //统财跟踪对应的activity
        public String umengStatisticsKeyForActivity;

    }
}
