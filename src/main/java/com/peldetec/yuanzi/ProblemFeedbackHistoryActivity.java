/*
 * Shows the user's past feedback and complaint entries as a paged, pull-to-refresh list built on
 * BaseLoadDataActivity. The base class gets each page's request from getNetworkMethod(), hands the
 * response to handleData() to set the items and total page count, and fills each row through
 * convertItemView(). Tapping a row's progress icon fetches that entry's replies and shows them in
 * a popup.
 */
package com.peldetec.yuanzi;

import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.peldetec.yuanzi.Bean.ProblemFeedbackHistory;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;
import com.peldetec.yuanzi.Dialog.FeedbackResponseDialog;
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ProblemFeedbackHistoryActivity extends BaseLoadDataActivity<ProblemFeedbackHistory, ProblemFeedbackHistory.AdviceBean.ListBean> {

    @Override
    protected int getItemView() {
        return R.layout.item_problem_feedback_history;
    }

    @Override
    protected String initTitle() {
        return "历史记录";
    }

    @Override
    protected Observable<BaseResponse<ProblemFeedbackHistory>> getNetworkMethod() {
        // The request body is the base class's map as JSON, sent together with the stored token.
        JSONObject jsonObject = new JSONObject(getMap());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return RetrofitClient.INSTANCE.getApiService().getFeedbackHistory(PrefTool.getString("token"), body);
    }

    @Override
    protected void handleData(ProblemFeedbackHistory data) {
        // An empty page shows the empty view and leaves the total page count alone. In both cases
        // list is replaced by this page's items, not appended to.
        if (data.getAdvice().getList().size() == 0) loadEmptyView();
        else setTotalPage(data.getAdvice().getPages());
        this.list = data.getAdvice().getList();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter reports child clicks only for registered view ids. The position indexes
        // list, so list must match the rows the adapter shows.
        adapter.addChildClickViewIds(R.id.iv_progress);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getResponse(list.get(position).getAdviceId());
            }
        });
        setRefreshEnable(true);    //设置下拉刷新为可用
    }

    @OnClick(com.yz.mall.R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Posts the entry's adviceId and, on success, opens FeedbackResponseDialog with the returned
     * replies. No failure handler is overridden here.
     */
    private void getResponse(int id) {
        Map map = new HashMap<String, Object>(1) {
            {
                put("adviceId", id);
            }
        };
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().getFeedbackResponse(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<ProblemFeedbackResponse>(this) {
            @Override
            public void onSuccess(ProblemFeedbackResponse data) {
                new XPopup.Builder(ProblemFeedbackHistoryActivity.this)
                        .asCustom(new FeedbackResponseDialog(ProblemFeedbackHistoryActivity.this, data.getAdviceResponds()))
                        .show();
            }
        });
    }

    @Override
    protected void convertItemView(BaseViewHolder helper, ProblemFeedbackHistory.AdviceBean.ListBean item) {
        // Type 1 is the type ProblemFeedbackFragment posts, and its problemType codes use the same
        // numbering as questionType there. Any other type is shown as a complaint with its target
        // person, or the none text when that is null.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_type, getString(R.string.feedback_and_suggestions))
                    .setText(R.id.lb_submit_type, "问题类型")
                    .setText(R.id.lb_content, "详细描述");
            if (item.getProblemType() == 1) {
                helper.setText(R.id.tv_submit_type, "功能异常");
            } else if (item.getProblemType() == 2) {
                helper.setText(R.id.tv_submit_type, "使用建议");
            } else if (item.getProblemType() == 3) {
                helper.setText(R.id.tv_submit_type, "功能需求");
            } else {
                helper.setText(R.id.tv_submit_type, "其它");
            }
        } else {
            helper.setText(R.id.tv_type, getString(R.string.complaint))
                    .setText(R.id.lb_submit_type, "投诉对象")
                    .setText(R.id.tv_submit_type, item.getComplaintPersonnel() == null ? "无" : item.getComplaintPersonnel())
                    .setText(R.id.lb_content, "投诉内容");
        }
        if (item.getCTime() != null)
            helper.setText(com.yz.mall.R.id.tv_time, item.getCTime().replace("T", " "));
        // The string concatenation turns a null content into the text null instead of throwing.
        helper.setText(R.id.tv_content, "" + item.getContent());
        //处理进度 1-未处理   2-处理中  3-处理完毕
        if (item.getResponsStatus() == 1) {
            helper.setGone(R.id.iv_new, true)
                    .setGone(R.id.iv_progress, true)
                    .setText(R.id.tv_progress, "未处理");
        } else if (item.getResponsStatus() == 2) {
            helper.setVisible(R.id.iv_new, true)
                    .setVisible(R.id.iv_progress, true)
                    .setText(R.id.tv_progress, "处理中");
        } else {
            helper.setGone(R.id.iv_new, true)
                    .setVisible(R.id.iv_progress, true)
                    .setText(R.id.tv_progress, "已处理");
        }
    }
}
