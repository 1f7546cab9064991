/*
 * Collects a complaint with a phone number, a complaint target, its text and up to five pictures,
 * then sends it to the server. A submit click runs check() and then submit(). If pictures are
 * chosen, submit() uploads them one by one through uploadPic() and then calls submitContent();
 * otherwise it calls submitContent() at once. The fields curUploadPicIndex, picsUrl and dialog
 * carry state along that chain, and submit() resets the first two before each run.
 * onActivityResult() passes each gallery or camera picture path to the picture selector.
 */
package com.peldetec.yuanzi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.liuchunshuang.lcsdialog.LcsDialog;
import com.vondear.rxtool.RxPhotoTool;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Widget.PictureSelector;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class ProblemComplaintFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_problem_complaint;
    }

    @Override
    protected void initData() {

    }

    /**
     * These view fields are filled by ProblemComplaintFragment_ViewBinding, so they can only be
     * used after binding, as in initView().
     */
    @BindView(com.yz.mall.R.id.ps)
    PictureSelector ps;
    @BindView(R.id.et_complaint)
    ExtendedEditText etComplaint;
    @BindView(R.id.et_object)
    EditText etObject;
    @BindView(com.yz.mall.R.id.et_phone)
    EditText etPhone;

    /**
     * Created only on the picture path, so it stays null on a text-only submission.
     */
    private ProgressDialog dialog;
    /**
     * Position in ps.getSelectPictures() of the picture being uploaded; it counts up from 0 during
     * one chain.
     */
    private int curUploadPicIndex = 0;
    /**
     * Server file names in the order the pictures were uploaded; sent as "images", and empty when
     * no picture was chosen.
     */
    private List<String> picsUrl = new ArrayList<>(5);

    @Override
    protected void initView() {
        // Limits the selector to five pictures, the same number as picsUrl's initial capacity.
        ps.bindFragment(this)
                .setMaxNum(5)
                .build();
        // Each hint gets a span over its whole text that sets a size of 13, with true meaning
        // density-independent pixels; the same three steps repeat for the other two fields.
        SpannableString ss = new SpannableString("请输入您的电话号码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPhone.setHint(ss);

        ss = new SpannableString("请输入投诉对象");
        ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etObject.setHint(ss);

        ss = new SpannableString("请输入投诉内容");
        ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etComplaint.setHint(ss);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     * For example, a 10-digit phone fails the != 11 check, and content of 2 characters fails the 3
     * to 500 range (both ends inclusive). The object field is not checked and may be empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            toast("请填写电话号码");
            return false;
        }
        if (etPhone.getText().toString().length() != 11) {
            toast("请填写正确的电话号码");
            return false;
        }
        if (TextUtils.isEmpty(etComplaint.getText().toString())) {
            toast("请填写投诉内容");
            return false;
        }
        if (etComplaint.getText().toString().length() < 3
                || etComplaint.getText().toString().length() > 500) {
            toast("投诉内容3-500字");
            return false;
        }
        return true;
    }

    private void submit() {
        // Resetting here stops a repeated submission from resending file names or starting from a
        // stale index.
        curUploadPicIndex = 0;
        picsUrl.clear();
        if (ps.getSelectPictures().size() != 0) {
            // The last argument makes the dialog non-cancelable, so the user cannot dismiss it
            // while uploads are running.
            dialog = ProgressDialog.show(getContext(), "", "正在上传", false, false);
            uploadPic();
        } else {
            submitContent();
        }

    }

    private void submitContent() {
        // Builds the body as a map in an anonymous HashMap subclass, then turns it into a JSON
        // string; picsUrl holds the names from uploadPic().
        Map<String ,Object> map = new HashMap<String, Object>(7){
            {
                put("type", 2);
                put("problemType", null);
                put("content", etComplaint.getText().toString());
                put("mobile", etPhone.getText().toString());
                put("complaintPersonnel", etObject.getText().toString());
                put("images", picsUrl);
                put("mall", 1);
            }
        };
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );
        // The stored token goes with the request, and compose() ties the thread switch to this
        // fragment.
        RetrofitClient.INSTANCE.getApiService()
                .submitProblem(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty object) {
                        // A null check is needed because on the text-only path dialog was never
                        // created.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // After success, the confirmation's single button closes the dialog and
                        // finishes the host activity.
                        new LcsDialog(getActivity())
                                .setTitle("您的投诉/反馈及建议已提交成功，我们会尽快给您回复，您可在历史记录中查看处理进度！")
                                .setPositive("好的")
                                .withStyle(R.style.Dialog_Blue)
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        this.cancel();
                                        getActivity().finish();
                                    }
                                })
                                .show();
                    }
                });

    }

    /**
     * Uploads the picture at curUploadPicIndex, and each success starts the next upload, so only
     * one request runs at a time. With 3 pictures, indexes 0, 1 and 2 upload in turn; after the
     * third success the index becomes 3, which is >= 3, so the dialog closes and the content is
     * sent.
     */
    private void uploadPic() {
        File file = new File(ps.getSelectPictures().get(curUploadPicIndex));
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RetrofitClient.INSTANCE.getApiService()
                .uploadFeedbackImg(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<HeadImage>(getContext()) {
                    @Override
                    public void onSuccess(HeadImage object) {
                        picsUrl.add(object.getURL().getImgFileName());
                        curUploadPicIndex++;
                        if (curUploadPicIndex >= ps.getSelectPictures().size()) {
                            dialog.dismiss();
                            submitContent();
                        } else {
                            uploadPic();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        toast("图片上传失败" + msg);
                        dialog.dismiss();
                    }
                });
    }

    @OnClick(com.yz.mall.R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.btn_submit:
                if (check()) {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that are not OK return early, skipping super.onActivityResult as well.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // picked from the gallery
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                // The gallery path comes from the URI in the returned intent, while the camera
                // path comes from the URI RxPhotoTool stored before capture.
                ps.selectPicture(RxPhotoTool.getImageAbsolutePath(getContext(), data.getData()));
                break;
            // taken with the camera
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                ps.selectPicture(RxPhotoTool.getImageAbsolutePath(
                        getContext(), RxPhotoTool.imageUriFromCamera));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
