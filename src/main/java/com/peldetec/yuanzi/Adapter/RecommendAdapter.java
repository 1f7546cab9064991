/*
 * Feeds product cards, each with a cover image, name and price, to a list or grid view through the
 * platform BaseAdapter. Views are reused through a holder kept in each row's tag, so findViewById
 * runs only when a new row is inflated. The product list is held as passed, and its size drives
 * the count.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private List<ShopProductBean.ProductMapListBean> productList;
    private LayoutInflater layoutInflater = LayoutInflater.from(GlobalLication.getContext());
    public RecommendAdapter(List<ShopProductBean.ProductMapListBean> list) {
        this.productList = list;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_recommend_grid, null);
            holder=new ViewHolder();
            holder.tv_title = convertView.findViewById(com.yz.mall.R.id.tv_title);
            holder.tv_price = convertView.findViewById(com.yz.mall.R.id.tv_price);
            holder.iv_cover = convertView.findViewById(com.yz.mall.R.id.iv_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置子list布局数据
        ShopProductBean.ProductMapListBean product = productList.get(position);
        // Glide shows the placeholder drawable until the product image has loaded into the cover
        // view.
        Glide.with(GlobalLication.getContext()).load(product.getProductImg()).placeholder(R.drawable.place_holder).into(holder.iv_cover);
        holder.tv_title.setText(product.getProductName());
        // Appending an empty string turns the price into text, whatever its numeric type.
        holder.tv_price.setText(product.getProductPrice()+"");

        return convertView;
    }


    private static class ViewHolder {
        XCRoundRectImageView iv_cover;
        TextView tv_title;
        TextView tv_price;
    }
}
