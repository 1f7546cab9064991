/*
 * Groups callback interfaces for list items: plain click and long click with the view and
 * position, and a product click that also carries id, name, image, two prices and a type.
 */
package com.peldetec.yuanzi.module.common.helper;

import android.view.View;

public class ItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    public interface ProductOnClickListener {
        void onItmeClick(View view, int position, String id, String name, String image, String priceA,
                         String priceB, int type);
    }

}
