/*
 * Lets the user edit an existing product review. onCreate reads a serialized review item from the
 * intent extras, shows its product image with Glide and keeps its order, order-item and evaluation
 * ids. The confirm button checks the trimmed text length and then calls commitRemarkModify, which
 * sends those ids and the new text as JSON to modifyRemark along with the stored token. On success
 * it posts the string "MODIFY_REMARK" on the default EventBus, shows a toast and closes the
 * screen.
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Response;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class RemarkModifyActivityNew extends BaseActivity {

    private TextView tvTitle;
    private ExtendedEditText etRemark;
    private TextView tvComfirm;
    private String orderId;
    private String newOrderItemId;
    private String productEvaluateId;
    private XCRoundRectImageView ic_iv_icon;
    /**
     * 图片地址
     */
    private String pic;
    /**
     * The review passed in as the "orderItem" extra; its image and ids are read from it once in
     * onCreate.
     */
    private MyRemark.EvaluateListBean.ListBean mBean;
    private String evaluate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_remark;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ic_iv_icon = findViewById(R.id.ic_iv_icon);
        tvTitle = findViewById(com.yz.mall.R.id.tv_title);
        etRemark = findViewById(R.id.et_remark);
        tvComfirm = findViewById(R.id.tv_confirm_remark);
        tvTitle.setText("修改评价");
        // The bean is read and the confirm listener attached only when extras exist, so without
        // extras the confirm button does nothing.
        if (getIntent().getExtras() != null) {
            mBean = (MyRemark.EvaluateListBean.ListBean) getIntent().getExtras().getSerializable("orderItem");
            pic = mBean.getProductImg();
            Glide.with(this).load(pic).into(ic_iv_icon);
            orderId = mBean.getOrderId();
            newOrderItemId = mBean.getNewOrderItemId();
            productEvaluateId = mBean.getEvaluateId();
            //点击确定
            tvComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Length is measured after trimming, so "  ab  " counts as 2 and is rejected,
                    // while "abc" counts as 3 and is sent.
                    if (etRemark.getText().toString().trim().length()< 3 ){
                        toast("评价内容不能少于三个字");
                    }else {
                        commitRemarkModify();
                    }

                }
            });
        }
    }

    private void commitRemarkModify() {
        Map<String, Object> map = new HashMap<>(4);
        map.put("orderId",orderId);
        map.put("newOrderItemId",newOrderItemId);
        map.put("productEvaluateId",productEvaluateId);
        // The text is trimmed here again, so the value sent is the same one that passed the length
        // check.
        map.put("evaluate",etRemark.getText().toString().trim());
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        // The value saved under "token" in PrefTool goes as the first argument, next to the JSON
        // body.
        RetrofitClient.INSTANCE.getApiService()
                .modifyRemark(PrefTool.getString("token"),
                        requestBody)
                .enqueue(new DataCallBack<BaseBean>(this) {
                    @Override
                    protected void succeed(Response<BaseBean> response) {
                        // Broadcasts the plain string "MODIFY_REMARK" on the default bus before
                        // finishing, so any String subscriber learns the edit succeeded.
                        EventBus.getDefault().post("MODIFY_REMARK");
                        toast("修改成功");
                        finish();
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
