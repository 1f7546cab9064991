/*
 * Shows a bottom popup where the user picks one face-verification channel from a list and confirms
 * the choice. onCreate binds the views through ButterKnife and then fills the list. Tapping a row
 * records it as the adapter's checked position. The OK button dismisses and reports the adapter's
 * checked type to the listener, while the close icon dismisses and reports -1.
 */
package com.peldetec.yuanzi.Dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Adapter.IdentificationWithFaceAdapter;
import com.peldetec.yuanzi.Bean.IdentificationWithFaceWay;
import com.peldetec.yuanzi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogRealNameWithFaceWay extends BottomPopupView {


    OnDissmissListener onDissmissListener;
    private Activity context;
    private IdentificationWithFaceAdapter mAdapter;

    private List<IdentificationWithFaceWay.ChannelsBean> list;

    public DialogRealNameWithFaceWay(@NonNull Activity context, List<IdentificationWithFaceWay.ChannelsBean> channels, OnDissmissListener listener) {
        super(context);
        this.onDissmissListener = listener;
        this.list = channels;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first: initView uses mRecyclerView, which the binding assigns, and it
        // would still be null without this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new IdentificationWithFaceAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.updata(list);
        // A row tap only marks the selection; nothing is reported until OK is pressed.
        mAdapter.setOnItemClick((view, position) -> {
            mAdapter.setCheckPosition(position);
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_real_name_with_face_way;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The two ids come from different R classes, and the binding class registers click listeners
     * on exactly these two views.
     */
    @OnClick({com.yz.mall.R.id.iv_close, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_close:
                dismiss();
                if(onDissmissListener != null) {
                    // -1 tells the caller the popup was closed without a choice.
                    onDissmissListener.faceWay(-1);
                }
                break;
            case R.id.btn_ok:
                dismiss();
                if(onDissmissListener != null) {
                    // The value reported is whatever the adapter returns for the position last
                    // marked by a row tap.
                    onDissmissListener.faceWay(mAdapter.getCheckType());
                }
                break;
            default:
                break;

        }
    }

    public interface OnDissmissListener {

        void faceWay(int faceWay);

    }

}
