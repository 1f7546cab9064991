/*
 * Shows one order item's product image, name and attributes, plus a list of shipping records when
 * any exist. The item arrives as a Serializable "goodsInfo" extra. Tapping the product block opens
 * ExpressActivity with the item's order-item id. If the extra is absent, the views keep their
 * layout defaults and the tap does nothing.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Adapter.LogisticsQueryAdapter;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

/**
 * 物流查询页
 */
@Route(path = "/logistics/query")
public class LogisticsQueryActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.goods_container)
    ConstraintLayout goodsContainer;
    @BindView(R.id.goods_logo_view)
    XCRoundRectImageView goodsLogoView;
    @BindView(R.id.goods_title_view)
    TextView goodsTitleView;
    @BindView(R.id.goods_desc_view)
    TextView goodsDescView;
    @BindView(R.id.gift_model_title_view)
    TextView giftModelTitleView;

    @BindView(R.id.gift_view)
    RecyclerView recyclerView;

    /**
     * Null until initData reads the extra, and stays null when the extra is absent; onViewClicked
     * checks for this.
     */
    private OrderDetail.OrderBean.OrderItemListBean orderItemInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_query;

    }

    @Override
    protected void initView() {
        tvTitle.setText("查看物流");
    }

    @Override
    protected void initData() {
        orderItemInfo =
            (OrderDetail.OrderBean.OrderItemListBean) getIntent().getSerializableExtra("goodsInfo");
        // With no item, nothing is filled in and the gift views keep their layout visibility.
        if (orderItemInfo == null) {
            return;
        }
        Glide.with(this).load(orderItemInfo.getProductImg()).into(goodsLogoView);
        goodsTitleView.setText(orderItemInfo.getProductName());
        goodsDescView.setText(orderItemInfo.getProductAttrValue());
        // The list is shown only when send info exists, getIsSend() is 1 and the map list is
        // non-empty; e.g. isSend 0 or an empty list hides both the gift title and the list.
        if (orderItemInfo.getSendOrderInfo() == null || orderItemInfo.getSendOrderInfo().getIsSend() != 1
            || orderItemInfo.getSendOrderInfo().getMapList() == null
            || orderItemInfo.getSendOrderInfo().getMapList().size() <= 0) {
            giftModelTitleView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            giftModelTitleView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The layout manager and adapter are created only on this branch, so a hidden list
            // never gets an adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            LogisticsQueryAdapter adapter = new LogisticsQueryAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setData(orderItemInfo.getSendOrderInfo().getMapList());
        }
    }

    @OnClick(R.id.goods_container)
    public void onViewClicked(View view) {
        // The null check stops a tap on an unfilled screen from starting ExpressActivity.
        if (view.getId() == R.id.goods_container && orderItemInfo != null) {
            startActivity(new Intent(this, ExpressActivity.class).putExtra("orderItemId",
                orderItemInfo.getNewOrderItemId()));

        }
    }


}
