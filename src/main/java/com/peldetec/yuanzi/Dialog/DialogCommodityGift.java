/*
 * Shows a bottom popup that lists gift items. The constructor keeps the context and the list.
 * onCreate runs after the layout named by getImplLayoutId has been inflated; it sets up a vertical
 * RecyclerView with the gift adapter and hands it that list. The close icon and the fill view
 * share one click handler, and it dismisses the popup.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Adapter.CommodityGiftDialogAdapter;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.R;

import java.util.List;

public class DialogCommodityGift extends BottomPopupView implements View.OnClickListener {

    private Context context;
    private RecyclerView giftView;
    private CommodityGiftDialogAdapter mAdapter;
    private List<GiftBean> list;
    private ImageView closeView;
    private View fillView;

    public DialogCommodityGift(@NonNull Context context, List<GiftBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        giftView = findViewById(R.id.gift_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        giftView.setLayoutManager(layoutManager);
        mAdapter = new CommodityGiftDialogAdapter(context);
        giftView.setAdapter(mAdapter);
        // Data is given after the adapter is attached, and it is the list passed to the
        // constructor.
        mAdapter.setData(list);

        closeView = findViewById(R.id.close_view);
        // The fill view is wired like the close icon, so tapping it also closes the popup.
        fillView = findViewById(R.id.fill_view);
        closeView.setOnClickListener(this);
        fillView.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_commodity_gift;
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is not checked, so every view registered here dismisses the popup.
        dismiss();
    }
}
