/*
 * Bottom sheet for picking a refund reason from a caller-supplied list, under the given title.
 * Tapping a row only checks it and records its name and id. Pressing the OK text requires a
 * checked row, then reports the name and id to the listener and closes. A row whose name equals
 * the initial selectReason is checked when it is bound, so a preset reason can be confirmed
 * without a tap.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yz.mall.R;
import com.peldetec.yuanzi.Bean.AfterSaleReason;

import java.util.List;

/**
 * 退款原因选择弹窗
 */
public class RefundReasonDialog extends BottomPopupView {
    /**
     * selectReason must be non-null, since each row compares it with equals during binding.
     */
    private String title, selectReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.peldetec.yuanzi.R.id.tv_ok)
    TextView tvOk;
    private List<AfterSaleReason.ResultBean> reasonList;
    private Context context;
    private ReasonAdapter adapter;
    private ReasonSelectListener reasonSelectListener;
    /**
     * Id of the chosen reason. It stays 0 until a row is tapped or the choice is confirmed.
     */
    private int selectReasonId;

    public RefundReasonDialog(@NonNull Context context, String title, String selectReason, List<AfterSaleReason.ResultBean> reasonList) {
        super(context);
        this.context = context;
        this.title = title;
        // The same list feeds the adapter and the index lookups on tap and confirm, so the
        // positions line up.
        this.reasonList = reasonList;
        this.selectReason = selectReason;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvReason.setText(title);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReasonAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(reasonList);
        // Item taps update the selection without reporting it; reporting waits for the OK press.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setChecked(position);
            selectReason = reasonList.get(position).getReasonName();
            selectReasonId = reasonList.get(position).getReturnReasonId();
        });
        tvOk.setOnClickListener(view -> {
            // -1 means no row is checked, either by a tap or by the name match, so a toast built
            // from the title asks the user to choose.
            if (adapter.getCheckPosition() == -1) {
                Toast.makeText(context, "请选择" + title, Toast.LENGTH_SHORT).show();
                return;
            }
            // Name and id are read again from the list at the checked position, which covers a row
            // checked only by the name match in convert. Without a listener, the sheet stays open
            // and nothing is reported. Example: with list [A id 3, B id 7] and initial reason "B",
            // binding row 1 sets checkPosition to 1, and OK reports ("B", 7).
            if (reasonSelectListener != null) {
                selectReason = reasonList.get(adapter.getCheckPosition()).getReasonName();
                selectReasonId = reasonList.get(adapter.getCheckPosition()).getReturnReasonId();
                reasonSelectListener.onReasonSelect(selectReason, selectReasonId);
                dismiss();
            }
        });
    }

    public void setOnReasonSelectListener(ReasonSelectListener reasonSelectListener) {
        this.reasonSelectListener = reasonSelectListener;
    }


    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_refund_reason;
    }

    public interface ReasonSelectListener {
        void onReasonSelect(String reasonName, int reasonId);
    }

    class ReasonAdapter extends BaseQuickAdapter<AfterSaleReason.ResultBean, BaseViewHolder> {
        private int checkPosition = -1;//点击条目

        ReasonAdapter() {
            super(com.peldetec.yuanzi.R.layout.item_refund_reason);
        }

        public void setChecked(int position) {
            this.checkPosition = position;
            notifyDataSetChanged();
        }

        int getCheckPosition() {
            return checkPosition;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AfterSaleReason.ResultBean item) {
            helper.setText(R.id.tv_reason, item.getReasonName());
            CheckBox cb = helper.findView(com.peldetec.yuanzi.R.id.cb);
            if (helper.getAdapterPosition() == checkPosition) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            // Runs after the position check and overrides it, so the final check mark follows
            // selectReason. A match also sets checkPosition, which is what the OK handler reads.
            if (selectReason.equals(item.getReasonName())) {
                cb.setChecked(true);
                checkPosition = helper.getAdapterPosition();
            } else {
                cb.setChecked(false);
            }
        }
    }


}
