/*
 * Holds one page of product results: the total item and page counts plus a list of products, all
 * exposed as public fields with no logic.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class RealProductBean {
    public int totalNum;
    public int totalPage;
    public List<Product> returnList;
    /**
     * Prices, amounts and ratios are kept as strings, so arithmetic needs parsing first; buyNum,
     * siteTB and mallType are ints that read 0 when unset.
     */
    public static class Product {
        public String addTime;
        public String id;
        public String productId;
        public String materialLibType;
        public String hasCoupon; //Y有券
        public String couponValue;
        public String promotionAmount;//一键购金额
        public String productActivityPrice;//活动价
        public String originItemId;//券商品原id
        public int buyNum;
        public String productLogo;
        public String productName;
        public String atoshiGiftRatio; //签到-成就-团券（订单级别赠送得签到值或者成就值）-团
        public String productDiscountPrice;
        public String givenCalculatePower;//签到-做任务-算力
        public int siteTB;//是否淘宝的
        public int mallType;//商品类型（1拼团2天天特价3淘宝商品4邮乐联盟）
        public String productPrice;
        public String productSales;
    }
}
