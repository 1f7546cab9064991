/*
 * Partial-shadow popup that lists activity types in a three-column grid and reports the tapped
 * position to a listener. The list and listener come through the three-argument constructor. The
 * popup library calls onCreate, which builds the adapter from listData, attaches it to the grid
 * and wires the close icon to dismiss. onCreate reads listData, which only the three-argument
 * constructor sets, so callers use that constructor before showing the popup.
 */
package com.peldetec.yuanzi.module.mall.weight;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeBean;

import java.util.List;

public class AllianceActivityClassifyDialog extends PartShadowPopupView {

    private BaseQuickAdapter<AllianceActivityTypeBean, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Can be replaced through setOnItemClickListener. Clicks read it at click time, so a later
     * replacement still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<AllianceActivityTypeBean> listData;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AllianceActivityClassifyDialog(@NonNull Context context, OnItemClickListener onItemClickListener,List<AllianceActivityTypeBean>listData ) {
        super(context);
        mOnItemClickListener = onItemClickListener;
        this.listData=listData;
    }

    public AllianceActivityClassifyDialog(@NonNull Context context) {
        super(context);
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_alliance_activity_classify;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = findViewById(R.id.classify_rv);
        // Three columns, so with six types the grid shows two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mAdapter = new BaseQuickAdapter<AllianceActivityTypeBean, BaseViewHolder>(R.layout.alliance_activity_classify_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, AllianceActivityTypeBean item) {
                baseViewHolder.setText(R.id.tv_name,item.getName());
            }
        };
        // Only the adapter position is passed on. Because addData keeps listData's order, the
        // caller can index its own list with it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClickListener != null){
                mOnItemClickListener.onClick(position);
            }
        });
        // Appends to the adapter's empty data, so position 0 is listData's first entry.
        mAdapter.addData(listData);
        Logger.i(listData.toString());
        mRecyclerView.setAdapter(mAdapter);
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
