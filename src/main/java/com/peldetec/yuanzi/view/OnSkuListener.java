/*
 * Same three callbacks as the exchange variant, but the chosen SKU is a Product.SkuListBean.
 */
package com.peldetec.yuanzi.view;

import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.SelectSkuAttr;

public interface OnSkuListener {

    void onSkuSelected(Product.SkuListBean sku);
    void onSelect(SelectSkuAttr attr);
    void onUnselected(SelectSkuAttr attr);
}
