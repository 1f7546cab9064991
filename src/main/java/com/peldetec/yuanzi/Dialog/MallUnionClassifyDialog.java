/*
 * Drops down a partial-shadow popup listing category entries in a three-column grid, with a close
 * icon. The constructor stores the entries and a click listener. onCreate, run by the popup
 * library after it inflates the layout returned by getImplLayoutId, builds the grid, binds each
 * entry's kind name into a cell, loads the stored list and wires the close icon to dismiss. A
 * tapped cell reports only its position to the listener.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.orhanobut.logger.Logger;
import com.yz.mall.R;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;

import java.util.List;

public class MallUnionClassifyDialog extends PartShadowPopupView {

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<MallUnionMaterialSort.MaterialSortListBean, BaseViewHolder> mAdapter;
    private List<MallUnionMaterialSort.MaterialSortListBean> listData;
    private OnItemClickListener mOnItemClickListener;

    public MallUnionClassifyDialog(@NonNull Context context,OnItemClickListener mOnItemClickListener,List<MallUnionMaterialSort.MaterialSortListBean> listData) {
        super(context);
        this.mOnItemClickListener = mOnItemClickListener;
        this.listData = listData;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * The listener is looked up at tap time, so replacing it after the popup is built still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MallUnionClassifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = findViewById(com.peldetec.yuanzi.R.id.classify_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mAdapter = new BaseQuickAdapter<MallUnionMaterialSort.MaterialSortListBean, BaseViewHolder>(com.peldetec.yuanzi.R.layout.item_mall_union_classify_grid) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MallUnionMaterialSort.MaterialSortListBean item) {
                helper.setText(R.id.tv_name,item.getKindName());
            }
        };

        // The position matches the index in listData, since the adapter was filled from that list
        // in order, so the caller can map it back to its own list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClickListener != null){
                mOnItemClickListener.onClick(position);
            }
        });
        // listData has to be non-null by this point; it is also logged in full on the next line.
        mAdapter.addData(listData);
        Logger.i(listData.toString());
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_mall_union_classify;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
