/*
 * Holds a mall entry payload as plain mutable data: two single featured products, product1 and
 * product2, plus a list of further product entries. No method computes anything; each getter
 * returns exactly the value or reference last passed to its setter, so object fields and the list
 * read null and numeric fields read 0 until set. Product1Bean and Product2Bean share one field set
 * but are separate types, while ListBean drops the specialAreat fields and adds move_sort and
 * up_product_time.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class DailyGoodShopEntranceBean {

    /**
     * product2 is declared before product1 while the accessors list product1 first; field order
     * has no effect on behaviour in Java. Qualified names such as
     * DailyGoodShopEntranceBean.Product2Bean resolve to the same nested types as the simple names
     * would inside this class.
     */
    private DailyGoodShopEntranceBean.Product2Bean product2;
    private DailyGoodShopEntranceBean.Product1Bean product1;
    /**
     * Holds whatever List the caller passes in with no copy in either direction, so changes made
     * through getList, or to the list handed to setList, show up in this bean.
     */
    private List<DailyGoodShopEntranceBean.ListBean> list;

    public DailyGoodShopEntranceBean.Product1Bean getProduct1() {
        return product1;
    }

    public void setProduct1(DailyGoodShopEntranceBean.Product1Bean product1) {
        this.product1 = product1;
    }

    public DailyGoodShopEntranceBean.Product2Bean getProduct2() {
        return product2;
    }

    public void setProduct2(DailyGoodShopEntranceBean.Product2Bean product2) {
        this.product2 = product2;
    }

    public List<DailyGoodShopEntranceBean.ListBean> getList() {
        return list;
    }

    /**
     * Null and empty lists are both accepted and stored as given; nothing here tells them apart,
     * so code iterating getList has to handle a null list itself.
     */
    public void setList(List<DailyGoodShopEntranceBean.ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the list. Compared with the two product types it has no specialAreat fields and
     * adds move_sort and up_product_time; its other nine fields share names and types with them,
     * yet ListBean is unrelated by inheritance, so a ListBean cannot be passed where a
     * Product1Bean or Product2Bean is expected.
     */
    public static class ListBean {

        private String imgUrl;
        /**
         * move_sort and product_sort_id are plain ints; an unset value reads 0, which cannot be
         * told apart from an explicit 0, and nothing in this bean orders the list by either of
         * them.
         */
        private int move_sort;
        private int product_sort_id;
        private int product_id;
        private int mall;
        /**
         * Kept as raw text with no date parsing or format check, so comparing two entries by this
         * time means parsing it in the caller first.
         */
        private String up_product_time;
        /**
         * skuPrice is text while yuanzibi is a double, so arithmetic on the price needs parsing
         * first; for example "12.50" must become 12.5 before it can be added to other values.
         */
        private String skuPrice;
        /**
         * A double, so decimal amounts may not be exact; 0.1 + 0.2 gives 0.30000000000000004,
         * which matters when these values are summed or compared for equality.
         */
        private double yuanzibi;
        private String skuType;
        private String product_name;
        private String yuanli;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMove_sort() {
            return move_sort;
        }

        public void setMove_sort(int move_sort) {
            this.move_sort = move_sort;
        }

        public int getProduct_sort_id() {
            return product_sort_id;
        }

        public void setProduct_sort_id(int product_sort_id) {
            this.product_sort_id = product_sort_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getMall() {
            return mall;
        }

        public void setMall(int mall) {
            this.mall = mall;
        }

        public String getUp_product_time() {
            return up_product_time;
        }

        public void setUp_product_time(String up_product_time) {
            this.up_product_time = up_product_time;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public double getYuanzibi() {
            return yuanzibi;
        }

        public void setYuanzibi(double yuanzibi) {
            this.yuanzibi = yuanzibi;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getYuanli() {
            return yuanli;
        }

        public void setYuanli(String yuanli) {
            this.yuanli = yuanli;
        }
    }

    /**
     * Same twelve fields as Product1Bean, with identical types, names and accessors; the two are
     * distinct classes, so an edit to one type's fields does not carry over to the other, and
     * turning one into the other means copying field by field.
     */
    public static class Product2Bean {

        private String imgUrl;
        private int mall;
        private int product_id;
        private String product_name;
        private int product_sort_id;
        private String skuPrice;
        private String skuType;
        /**
         * specialAreatId, specialAreatName and specialAreatType exist only on the two product
         * types, not on ListBean; the ints read 0 and the name reads null until set.
         */
        private int specialAreatId;
        private String specialAreatName;
        private int specialAreatType;
        private String yuanli;
        private double yuanzibi;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSpecialAreatName() {
            return specialAreatName;
        }

        public void setSpecialAreatName(String specialAreatName) {
            this.specialAreatName = specialAreatName;
        }

        public int getProduct_sort_id() {
            return product_sort_id;
        }

        public void setProduct_sort_id(int product_sort_id) {
            this.product_sort_id = product_sort_id;
        }

        public int getSpecialAreatType() {
            return specialAreatType;
        }

        public void setSpecialAreatType(int specialAreatType) {
            this.specialAreatType = specialAreatType;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getMall() {
            return mall;
        }

        public void setMall(int mall) {
            this.mall = mall;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public double getYuanzibi() {
            return yuanzibi;
        }

        public void setYuanzibi(double yuanzibi) {
            this.yuanzibi = yuanzibi;
        }

        public int getSpecialAreatId() {
            return specialAreatId;
        }

        public void setSpecialAreatId(int specialAreatId) {
            this.specialAreatId = specialAreatId;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getYuanli() {
            return yuanli;
        }

        public void setYuanli(String yuanli) {
            this.yuanli = yuanli;
        }
    }

    /**
     * Declared in the same field order and with the same types as Product2Bean, so everything said
     * of Product2Bean's fields holds here too, including the 0 and null defaults.
     */
    public static class Product1Bean {

        private String imgUrl;
        private int mall;
        private int product_id;
        private String product_name;
        private int product_sort_id;
        /**
         * skuPrice stays a String and yuanzibi a double here as in ListBean, so a value can move
         * between the three types without conversion.
         */
        private String skuPrice;
        private String skuType;
        private int specialAreatId;
        private String specialAreatName;
        private int specialAreatType;
        private String yuanli;
        private double yuanzibi;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSpecialAreatName() {
            return specialAreatName;
        }

        public void setSpecialAreatName(String specialAreatName) {
            this.specialAreatName = specialAreatName;
        }

        public int getProduct_sort_id() {
            return product_sort_id;
        }

        public void setProduct_sort_id(int product_sort_id) {
            this.product_sort_id = product_sort_id;
        }

        public int getSpecialAreatType() {
            return specialAreatType;
        }

        public void setSpecialAreatType(int specialAreatType) {
            this.specialAreatType = specialAreatType;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getMall() {
            return mall;
        }

        public void setMall(int mall) {
            this.mall = mall;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public double getYuanzibi() {
            return yuanzibi;
        }

        public void setYuanzibi(double yuanzibi) {
            this.yuanzibi = yuanzibi;
        }

        public int getSpecialAreatId() {
            return specialAreatId;
        }

        public void setSpecialAreatId(int specialAreatId) {
            this.specialAreatId = specialAreatId;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getYuanli() {
            return yuanli;
        }

        public void setYuanli(String yuanli) {
            this.yuanli = yuanli;
        }
    }
}
