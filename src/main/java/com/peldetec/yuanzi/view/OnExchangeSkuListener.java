/*
 * Declares callbacks for a chosen exchange-product SKU and for selecting or clearing a SKU
 * attribute.
 */
package com.peldetec.yuanzi.view;

import com.peldetec.yuanzi.Bean.ExchangeProduct;
import com.peldetec.yuanzi.Bean.SelectSkuAttr;

public interface OnExchangeSkuListener {

    void onSkuSelected(ExchangeProduct.SkuListBean sku);
    void onSelect(SelectSkuAttr attr);
    void onUnselected(SelectSkuAttr attr);
}
