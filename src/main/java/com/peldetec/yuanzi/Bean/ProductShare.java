package com.peldetec.yuanzi.Bean;

/**
 * 商品分享
 */
public class ProductShare {

    /**
     * There are no accessors, so every field is read and written directly.
     */
    public String shareUrl; //分享的链接
    public String imgUrl;   //会员自己排卷的图片
    public String returnAtoshi; //返回原子
    public String returnPower;  //返回能量
    public String name;        //商品名称
    public PosterContent posterContent;     //海报体

    /**
     * Neither constructor sets a field, so each one starts null or 0 until assigned.
     */
    public static class PosterContent {
        public String couponValue;  //设置优惠券的价值
        public String mallSite;     //商城网站
        public String priceDiscount;    //折扣价钱
        public String priceOrigin;      //原价
        public String shareId;          //分享id
        /**
         * The default 0 already means the 拼多多 case, so a forgotten assignment goes unnoticed.
         */
        public int productType;     //1为表示为天猫引进商品  0表示拼多多商品
        /**
         * The default 0 matches neither 1 nor 2.
         */
        public int shareType;       //1代表秒杀 2砍价
        public String title;                //标题

        public PosterContent() {
        }

        // 参数不会被使用，字段需直接赋值
        public PosterContent(String title, String priceOrigin, String priceDiscount, String couponValue, String mallSite) {
        }
    }
}
