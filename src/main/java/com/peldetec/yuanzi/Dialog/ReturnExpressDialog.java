/*
 * Bottom sheet listing return-shipment express entries. The list given to the constructor is
 * passed to an ExpressDialogAdapter on creation. The ButterKnife binding made in onCreate is kept
 * and released in onDismiss, so the bound view fields are null once the sheet has fully
 * disappeared.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Adapter.ExpressDialogAdapter;
import com.peldetec.yuanzi.Bean.RefundReturnDetail;
import com.peldetec.yuanzi.R;

import java.util.List;

public class ReturnExpressDialog extends BottomPopupView {
    private List<RefundReturnDetail.ReturnApplyBean.ReturnExpressBean.ReturnExpressListBean> mList;
    private Unbinder unbinder;
    @BindView(com.yz.mall.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.grp_express)
    Group grpExpress;
    @BindView(R.id.grp_no_express)
    Group grpNoExpress;
    private ExpressDialogAdapter adapter;
    private Context mContext;

    public ReturnExpressDialog(@NonNull Context context, List<RefundReturnDetail.ReturnApplyBean.ReturnExpressBean.ReturnExpressListBean> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The Unbinder is stored so onDismiss can clear the bindings.
        unbinder = ButterKnife.bind(this);
        adapter = new ExpressDialogAdapter(mContext);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.upData(mList);
    }

    //完全显示执行
    @Override
    protected void onShow() {
        super.onShow();
    }

    //完全消失执行
    @Override
    protected void onDismiss() {
        // The Unbinder throws IllegalStateException if unbind runs again on the same binding.
        unbinder.unbind();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_express_list;
    }
}
