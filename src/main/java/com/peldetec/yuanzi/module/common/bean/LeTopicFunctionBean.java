package com.peldetec.yuanzi.module.common.bean;

import java.util.List;

/**
 * 新人专享
 */
public class LeTopicFunctionBean {

    /**
     * Null until assigned.
     */
    public List<ListBean> list;

    /**
     * Every field is a string except welfareType and locationCode. So doStatus codes are text,
     * such as "3", not ints.
     */
    public static class ListBean {

        //id
        public String id;
        //标题
        public String title;
        //明细描述
        public String detail;
        //专题路径
        public String path;
        //专题图片
        public String img;
        //专题类型
        public String type;
        //开始时间
        public String times;
        //结束时间
        public String maxTimes;
        //状态
        public String status;
        //排序
        public String sort;
        //更新时
        public String updateTime;
        //添加时间
        public String addTime;

        //1 关注化妆品 2 推荐 3 首页 4 购物车 5 我的 6 浏览专题 7 新人商品 8 优惠券
        public String doStatus;
        //发放优惠券 模板id
        public int welfareType;
        //优惠券位置码
        public int locationCode;
    }
}
