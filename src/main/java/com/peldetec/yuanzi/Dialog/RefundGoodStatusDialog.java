/*
 * Bottom sheet for choosing whether the goods were received ("未收到货" or "已收到货") for a refund. It
 * shows the given title and marks the row whose text equals the current selection. Tapping a row
 * checks it and stores its text. When a listener is set, the tap also reports the text with its
 * position and closes the sheet. Views are bound through ButterKnife in onCreate, after the popup
 * has inflated the layout returned by getImplLayoutId.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yz.mall.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 退款货物状态选择弹窗
 */
public class RefundGoodStatusDialog extends BottomPopupView {
    /**
     * selectReason is the current choice. It must not be null, because each row compares it with
     * equals.
     */
    private String title, selectReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.peldetec.yuanzi.R.id.tv_ok)
    TextView tvOk;
    private List<String> goodStatusList;
    private Context context;
    private ReasonAdapter adapter;
    private ReasonSelect reasonSelect;

    public RefundGoodStatusDialog(@NonNull Context context, String title, String selectReason) {
        super(context);
        this.context = context;
        this.title = title;
        this.selectReason = selectReason;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Bound after super.onCreate so the popup's content is already in place when the ids are
        // looked up.
        ButterKnife.bind(this);
        tvReason.setText(title);
        rv.setLayoutManager(new LinearLayoutManager(context));
        goodStatusList = new ArrayList<>();
        goodStatusList.add("未收到货");
        goodStatusList.add("已收到货");
        adapter = new ReasonAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(goodStatusList);
        // setChecked requests a rebind before selectReason changes. Rows rebind on a later layout
        // pass, by which time selectReason holds the tapped text. Without a listener, the tap only
        // moves the check mark and the sheet stays open.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setChecked(position);
            selectReason = goodStatusList.get(position);
            if (reasonSelect != null) {
                reasonSelect.onReasonSelectListener(selectReason, position);
                dismiss();
            }
        });
    }

    public void setOnReasonSelectListener(ReasonSelect reasonSelect) {
        this.reasonSelect = reasonSelect;
    }


    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_refund_reason;
    }

    public interface ReasonSelect {
        void onReasonSelectListener(String reason, int position);
    }

    /**
     * Remembers the tapped row in checkPosition, where -1 means none.
     */
    class ReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int checkPosition = -1;//点击条目

        public ReasonAdapter() {
            super(com.peldetec.yuanzi.R.layout.item_refund_reason);
        }

        public void setChecked(int position) {
            this.checkPosition = position;
            notifyDataSetChanged();
        }

        public int getCheckPosition() {
            return checkPosition;
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, @Nullable String item) {
            helper.setText(R.id.tv_reason, item);
            CheckBox cb = helper.findView(com.peldetec.yuanzi.R.id.cb);
            if (helper.getAdapterPosition() == checkPosition) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            // This text match runs after the position check and overwrites it, so the row equal to
            // selectReason is the one shown checked. For example, selectReason "已收到货" checks row 1
            // and sets checkPosition to 1.
            if (selectReason.equals(item)) {
                cb.setChecked(true);
                checkPosition = helper.getAdapterPosition();
            } else {
                cb.setChecked(false);
            }
        }
    }


}
