/*
 * Holds one page of product list entries whose items implement MultiItemEntity, so a multi-item
 * adapter from the com.chad.library package can choose each row's layout from getItemType.
 */
package com.peldetec.yuanzi.module.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class ShopProductListBean {
    private PageBean page;
    private List<ProductMapListBean> productMapList;

    public PageBean getPage() {
        return page;
    }

    public List<ProductMapListBean> getProductMapList() {
        return productMapList;
    }

    public static class ProductMapListBean implements MultiItemEntity {
        private int product_id;
        private String product_name;
        private String imgUrl;
        private String skuPrice;
        /**
         * beforePrice sits beside skuPrice, and both are text rather than numbers.
         */
        private String beforePrice;
        private int buyNum;
        /**
         * itemType is the only field with a setter, so code can assign it after the data is read
         * to choose a row layout; until then it holds the int default 0.
         */
        private int itemType;

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getBeforePrice() {
            return beforePrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
