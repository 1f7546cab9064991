/*
 * Shows a bottom popup listing replies to a feedback entry, collapsed to three rows at first. The
 * inner adapter's getItemCount reads the dialog's response list and show-more flag directly, so
 * that shared state decides how many rows appear. When there are more than three replies, a "more"
 * view is shown. Tapping it sets the flag, resubmits the list so the adapter recounts, and hides
 * itself.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yz.mall.R;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;

import java.util.List;

public class FeedbackResponseDialog extends BottomPopupView {
    private Context context;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<ProblemFeedbackResponse.AdviceRespondsBean> response;
    private ResponseAdapter adapter;
    @BindView(com.peldetec.yuanzi.R.id.tv_more)
    TextView tvMore;
    private boolean isShowMoreData;
    private boolean isHasMoreData;

    public FeedbackResponseDialog(@NonNull Context context, List<ProblemFeedbackResponse.AdviceRespondsBean> adviceResponds) {
        super(context);
        this.context = context;
        this.response = adviceResponds;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding assigns rv and tvMore, so it must run before the lines below use them.
        ButterKnife.bind(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResponseAdapter();
        rv.setAdapter(adapter);
        adapter.replaceData(response);
        // The threshold is strictly greater than three: 3 replies hide the "more" view, and 4 show
        // it.
        if (response.size() > 3) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(v -> {
            // The flag must be set before replaceData, because the refresh it triggers makes
            // getItemCount count again.
            adapter.setShowMoreData(true);
            adapter.replaceData(response);
            tvMore.setVisibility(View.GONE);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.peldetec.yuanzi.R.layout.dialog_feedback_response;
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    class ResponseAdapter extends BaseQuickAdapter<ProblemFeedbackResponse.AdviceRespondsBean, BaseViewHolder> {

        public ResponseAdapter() {
            super(com.peldetec.yuanzi.R.layout.item_feedback_response);
        }

        /**
         * Null gives 0 rows, and up to three replies are all shown. With more than three, only 3
         * rows appear until the flag is set, then all of them do. For example, 5 replies give 3
         * rows, and 5 after tapping "more".
         */
        @Override
        public int getItemCount() {
            if (null == response) {
                setHasMoreData(false);
                return 0;
            }
            if (response.size() > 3) {
                if (isShowMoreData()) {
                    return response.size();
                } else {
                    return 3;
                }
            } else {
                setHasMoreData(false);
                return response.size();
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ProblemFeedbackResponse.AdviceRespondsBean item) {
            // Every "T" in the timestamp string is replaced with a space before it is displayed.
            helper.setText(R.id.tv_time, item.getCTime().replace("T", " "))
                    .setText(com.peldetec.yuanzi.R.id.tv_content, item.getAdviceRespond());
        }

        /**
         * These accessors read and write the outer dialog's fields, which the dialog and the
         * adapter share.
         */
        public boolean isHasMoreData() {
            return isHasMoreData;
        }

        public void setHasMoreData(boolean hasMoreData) {
            isHasMoreData = hasMoreData;
        }

        public boolean isShowMoreData() {
            return isShowMoreData;
        }

        public void setShowMoreData(boolean showMoreData) {
            isShowMoreData = showMoreData;
        }
    }


}
