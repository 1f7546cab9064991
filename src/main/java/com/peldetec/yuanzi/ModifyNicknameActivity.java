/*
 * Lets the user edit the nickname passed in the "name" extra and save it to the server. initData
 * fills the field and installs a character filter plus a 20-character cap. The confirm button
 * requires a trimmed length of 4 to 20 before setInfo posts the name. After a successful save the
 * screen shows a toast, posts "NAME" on EventBus and closes.
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//修改昵称
public class ModifyNicknameActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText("修改昵称");
        tvRight.setText("确定");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void initData() {
        // If the extra is absent, name is null and the field starts empty.
        String name = getIntent().getStringExtra("name");
        etName.setText(name);
        // The filter rejects a whole inserted chunk when any character is not a letter, digit, '_'
        // or '-'; pasting "ab c" inserts nothing because of the space. Returning null keeps the
        // input unchanged. Non-Latin letters pass, since Character.isLetterOrDigit accepts them.
        etName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !"_".equals(Character.toString(source.charAt(i))) && !"-".equals(Character.toString(source.charAt(i)))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(20)});
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                etName.setText("");

                break;
            case R.id.tv_right:
                // Trimmed length must be 4 to 20: "abc" gets the too-short toast, while "abcd" is
                // sent.
                String strName = etName.getText().toString().trim();
                int len = 0;

                if (strName != null) {
                    len = strName.length();
                }
                if (len < 4) {
                    toast("昵称至少需要4个字符");
                } else if (len > 20) {
                    toast("昵称最多20个字符");
                } else {
                    setInfo(etName.getText().toString().trim());
                }
                break;
        }
    }

    private void setInfo(String s) {
        // Builds the body by string concatenation, so the name abcd becomes {"userName":"abcd"}.
        String jsonStr = "{\"userName\":" + "\"" + s + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitClient.INSTANCE.getApiService().changeInfo(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(ModifyNicknameActivity.this))
                .subscribe(new MyObserver<Empty>(ModifyNicknameActivity.this) {
                    @Override
                    public void onSuccess(Empty empty) {
                        toast("修改成功");
                        EventBus.getDefault().post("NAME");
                        finish();
                    }
                });
    }
}
