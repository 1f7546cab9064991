/*
 * Groups a goods entry's main SKU id, a SKU, a product and a list of attribute wrappers, each
 * holding an EasyGoodsSkuAttrValueBean with a name string.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class EasyGoodsBean {

    private int mainSkuId;

    /**
     * Starts at 91 for any instance made through the default constructor and keeps that value
     * unless setPurchaseRate or direct field assignment replaces it.
     */
    private int purchaseRate = 91;

    private EasyGoodsSkuBean sku;

    private EasyGoodsProductBean product;

    private List<EasyGoodsSkuAttrBean> attr_valueMapList;

    public EasyGoodsSkuBean getSku() {
        return sku;
    }

    public void setSku(EasyGoodsSkuBean sku) {
        this.sku = sku;
    }

    public List<EasyGoodsSkuAttrBean> getAttr_valueMapList() {
        return attr_valueMapList;
    }

    public void setAttr_valueMapList(List<EasyGoodsSkuAttrBean> attr_valueMapList) {
        this.attr_valueMapList = attr_valueMapList;
    }

    public int getMainSkuId() {
        return mainSkuId;
    }

    public void setMainSkuId(int mainSkuId) {
        this.mainSkuId = mainSkuId;
    }

    public int getPurchaseRate() {
        return purchaseRate;
    }

    public void setPurchaseRate(int purchaseRate) {
        this.purchaseRate = purchaseRate;
    }

    public EasyGoodsProductBean getProduct() {
        return product;
    }

    public void setProduct(EasyGoodsProductBean product) {
        this.product = product;
    }
}
