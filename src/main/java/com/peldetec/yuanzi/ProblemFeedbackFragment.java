/*
 * Collects a feedback report (one of four mutually exclusive problem types, a 3–500 character
 * description, an 11-character phone number and up to five pictures) and posts it to the server. A
 * submit tap runs check(), which validates the input and stores the chosen type in questionType,
 * then submit(). When pictures are selected, uploadPic() sends them one at a time; each success
 * appends the returned file name to picsUrl and moves on to the next index, and submitContent()
 * posts the JSON report only after the last one. Without pictures, submitContent() runs directly.
 * A success dialog then closes the host activity.
 */
package com.peldetec.yuanzi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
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

public class ProblemFeedbackFragment extends BaseFragment {

    @BindView(com.yz.mall.R.id.ps)
    PictureSelector ps;
    @BindView(com.yz.mall.R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail)
    ExtendedEditText etDetail;
    @BindView(R.id.cb_requirement)
    CheckBox cbRequire;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    @BindView(R.id.cb_advice)
    CheckBox cbAdvice;
    @BindView(R.id.cb_function)
    CheckBox cbFunction;
    /**
     * Server code for the chosen checkbox (1 function, 2 advice, 3 requirement, 4 other). Only
     * check() writes it, so submitContent() is correct only after a passing check().
     */
    private int questionType;

    /**
     * Upload progress dialog, shown only when pictures are attached. It can therefore be null, or
     * an already dismissed dialog, when submitContent() runs without pictures.
     */
    private ProgressDialog dialog;
    /**
     * Index into ps.getSelectPictures() of the picture that uploadPic() sends next. submit()
     * resets it, so a retry after a failed upload starts again from the first picture.
     */
    private int curUploadPicIndex = 0;
    /**
     * Server file names of the uploaded pictures, in selection order. The list is cleared for each
     * submission and sent as the images field.
     */
    private List<String> picsUrl = new ArrayList<>(5);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_problem_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Caps the picture picker at five pictures, which matches picsUrl's initial capacity.
        ps.bindFragment(this).setMaxNum(5).build();
        // The four listeners make the checkboxes behave like radio buttons: checking one unchecks
        // the other three. Unchecking a box does nothing, so all four can end up clear, and
        // check() rejects that case.
        cbRequire.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAdvice.setChecked(false);
                cbFunction.setChecked(false);
                cbOther.setChecked(false);
            }
        });
        cbAdvice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbRequire.setChecked(false);
                cbFunction.setChecked(false);
                cbOther.setChecked(false);
            }
        });
        cbFunction.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAdvice.setChecked(false);
                cbRequire.setChecked(false);
                cbOther.setChecked(false);
            }
        });
        cbOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAdvice.setChecked(false);
                cbFunction.setChecked(false);
                cbRequire.setChecked(false);
            }
        });
        SpannableString ss1 = new SpannableString("请输入您的电话号码");//定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是dp
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPhone.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("如果您对我们有什么建议、想法、期望、请告诉我们");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是dp
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etDetail.setHint(new SpannedString(ss2));
    }

    /**
     * Validates in this order: type, then description, then phone. It stops at the first failure
     * with a toast and returns false. On the way it records questionType, which submitContent()
     * relies on.
     */
    private boolean check() {
        if (!(cbAdvice.isChecked() || cbFunction.isChecked() || cbOther.isChecked() || cbRequire.isChecked())) {
            toast("请选择问题类型");
            return false;
        } else {
            // If more than one box were checked, the first match in this order wins.
            if (cbFunction.isChecked()) {
                questionType = 1;
            } else if (cbAdvice.isChecked()) {
                questionType = 2;
            } else if (cbRequire.isChecked()) {
                questionType = 3;
            } else {
                questionType = 4;
            }
        }
        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            toast("请填写详细内容");
            return false;
        } else if (etDetail.getText().toString().length() < 3 || etDetail.getText().toString().length() > 500) {
            toast("详细内容须填写3-500字");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            toast("请填写电话号码");
            return false;
        } else if (etPhone.getText().toString().length() != 11) {
            toast("请填写正确的电话号码");
            return false;
        }
        return true;
    }

    private void submit() {
        // With pictures selected, control moves to the upload chain, which calls submitContent()
        // itself after the last picture. The return keeps the report from being posted before the
        // image names are known.
        if (ps.getSelectPictures().size() != 0) {
            // start every submission from the first picture
            curUploadPicIndex = 0;
            picsUrl.clear();
            // The dialog is not cancelable, so the user can't start another submission while the
            // chain runs.
            dialog = ProgressDialog.show(getContext(), "", "正在上传", false, false);
            uploadPic();
            return;
        }
        submitContent();
    }

    private void submitContent() {
        // Field map posted as JSON. Type 1 marks a feedback entry, which the history screen labels
        // by problemType; other types are shown there as complaints.
        Map map = new HashMap<String, Object>(7) {
            {
                put("type", 1);
                put("problemType", questionType);
                put("content", etDetail.getText().toString());
                put("mobile", etPhone.getText().toString());
                put("complaintPersonnel", null);
                put("images", picsUrl);
                put("mall", 1);
            }
        };
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().submitProblem(PrefTool.getString("token"
        ), body).compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        // Null-checked because dialog is created only when pictures were attached.
                        if (dialog != null) dialog.dismiss();
                        new LcsDialog(getActivity())
                                .setTitle("您的投诉/反馈及建议已提交成功，我们会尽快给您回复，您可在历史记录中查看处理进度！")
                                .setPositive("好的")
                                .withStyle(R.style.Dialog_Blue)
                                .setListener(new LcsDialog.LcsSimpleListener() {
                                    @Override
                                    public void sure() {
                                        // The positive button closes the host activity, which ends
                                        // the feedback flow.
                                        cancel();
                                        getActivity().finish();
                                    }
                                }).show();
                    }
                });
    }

    /**
     * Uploads the picture at curUploadPicIndex as multipart/form-data, one request at a time. With
     * three pictures, indexes 0, 1 and 2 upload in turn. After the third success the index is 3,
     * equal to the size, so the dialog closes and submitContent() posts three names.
     */
    private void uploadPic() {
        File pic = new File(ps.getSelectPictures().get(curUploadPicIndex));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), pic);
        RetrofitClient.INSTANCE.getApiService().uploadFeedbackImg(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<HeadImage>(getContext()) {
                    @Override
                    public void onSuccess(HeadImage data) {
                        picsUrl.add(data.getURL().getImgFileName());
                        curUploadPicIndex++;
                        if (curUploadPicIndex >= ps.getSelectPictures().size()) {
                            dialog.dismiss();
                            submitContent();
                            return;
                        }
                        uploadPic();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        toast("图片上传失败:" + message);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Submit validates and then sends. The four hint labels check their matching checkbox through
     * setChecked, which also fires the exclusivity listeners.
     */
    @OnClick({com.yz.mall.R.id.btn_submit, R.id.tv_hint1, R.id.tv_hint2, R.id.tv_hint3, R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.btn_submit:
                if (check()) {
                    submit();
                }
                break;
            case R.id.tv_hint1:
                cbFunction.setChecked(true);
                break;
            case R.id.tv_hint2:
                cbAdvice.setChecked(true);
                break;
            case R.id.tv_hint3:
                cbRequire.setChecked(true);
                break;
            case R.id.tv_other:
                cbOther.setChecked(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Gallery results carry the picked URI in the intent. Camera results instead read the URI
        // that RxPhotoTool stored when it launched the camera, so data is not used for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                    ps.selectPicture(RxPhotoTool.getImageAbsolutePath(getContext(), data.getData()));
                    break;
                case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                    ps.selectPicture(RxPhotoTool.getImageAbsolutePath(getContext(), RxPhotoTool.imageUriFromCamera));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
