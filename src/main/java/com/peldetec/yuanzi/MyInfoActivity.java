/*
 * Profile screen that shows and edits the signed-in user's details and exposes logout, app
 * version, feedback and address pages. getUserInfo runs on every onResume and whenever a "NAME",
 * "ACCOUNT" or "CODE_INVITE" String event arrives. It fills the rows and caches nickname, account,
 * email and head image in PrefTool. Changing the avatar runs through permission request, an image
 * chooser, onActivityResult, a square UCrop crop, then setAvatar's upload and setNewAvatar's
 * profile update, which posts "HEADIMAGE" on success. The EventBus subscription lasts from
 * onCreate to onDestroy.
 */
package com.peldetec.yuanzi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterListActivity;
import com.peldetec.yuanzi.Base.BasePermissionActivity;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.ui.MyBindEmailActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.SimpleListenerKt;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.net.RetrofitClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MyInfoActivity extends BasePermissionActivity {

    /**
     * Permissions requested before the image chooser opens. initData fills it with camera, read
     * and write storage.
     */
    protected ArrayList<String> permissions = new ArrayList<>();
    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yz.mall.R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.sb_nickname)
    SettingBar sbNickname;
    @BindView(R.id.sb_phone)
    SettingBar sbPhone;
    @BindView(R.id.sb_email)
    SettingBar sbEmail;
    @BindView(R.id.sb_setting)
    SettingBar sbSetting;
    @BindView(R.id.sb_business)
    SettingBar sbBusiness;
    @BindView(R.id.sb_feedback)
    SettingBar sbFeedback;
    @BindView(R.id.user_specifications)
    SettingBar sbUserSpecifications;
    @BindView(R.id.sb_version)
    SettingBar sbVersion;
    /**
     * Local path of the image that setAvatar uploads, either the crop output or the uncropped
     * fallback.
     */
    private String selectAvatarPath;
    /**
     * Path of the picked or captured image before cropping, used when the crop reports an error.
     */
    private String beforeCropPath;
    /**
     * This app's package info, read in initData for the version row. It stays null if the lookup
     * throws.
     */
    private PackageInfo info;
    /**
     * Tracks whether the version row currently shows the " (1)" suffix, flipped on each tap.
     */
    private boolean isShowGaryCode;

    /**
     * 相机权限
     */
    private static final int PERMISSION_CAMERA = 3231;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.personal_information));
        // An account id containing "@" is treated as an email login, so the bind-email row is
        // hidden. Otherwise a previously stored bound email is shown when it is not empty.
        if(PrefTool.getString("accountId").contains("@")){
            sbEmail.setVisibility(View.GONE);
        }else {
            if (!PrefTool.getString("bind_email").isEmpty()){
                sbEmail.setValue(PrefTool.getString("bind_email"));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks only for basic package fields, which is enough for versionName.
            info = packageManager.getPackageInfo(getPackageName(), 0);
            sbVersion.getRightTextView().setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setListener();
    }

    private void getUserInfo() {
        RetrofitClient.INSTANCE.getApiService().getInfo(PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<UserInfo>(this) {
                    @Override
                    public void onSuccess(UserInfo info) {
                        sbNickname.setValue(info.getUser().getUserName());
                        sbPhone.setValue(info.getUser().getUserMobile());
                        // Each successful fetch overwrites the cached nickname, account id, email
                        // and head image, so other screens reading PrefTool see the latest server
                        // values.
                        info.getUser().getUserEmail();
                        PrefTool.putString("nickname", info.getUser().getUserName());
                        PrefTool.putString("accountId",info.getUser().getUserMobile());
                        PrefTool.putString("bind_email", info.getUser().getUserEmail());
                        // If the head URL fails to load, the default icon_head image is shown
                        // instead.
                        Glide.with(MyInfoActivity.this)
                                .load(info.getUser().getUserHead())
                                .error(R.mipmap.icon_head).into(ivHead);
                        PrefTool.putString("headImage", info.getUser().getUserHead());

                    }
                });
    }

    public void setListener() {

        sbPhone.setOnItemClickListener((value, position) -> {
            // The phone row is blank until getUserInfo succeeds, so taps before then only show an
            // error toast.
            if (TextUtils.isEmpty(sbPhone.getValue())) {
                toast("获取账号信息失败");
                return;
            }
            Intent intent = new Intent(MyInfoActivity.this, ModifyAccountConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("account", PrefTool.getString("accountId"));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        sbEmail.setOnItemClickListener((value, position) -> {
            navi(MyBindEmailActivity.class);
        });

        sbSetting.setOnItemClickListener((value, position) -> {
            Intent intent = new Intent(MyInfoActivity.this, SettingActivity.class);
            startActivity(intent);
        });
        sbNickname.setOnItemClickListener((value, position) -> {
            Intent intent = new Intent(MyInfoActivity.this, ModifyNicknameActivity.class);
            // The nickname row passes its current value so the edit screen can prefill it.
            intent.putExtra("name", value);
            startActivity(intent);
        });

        sbBusiness.setOnItemClickListener((value, position) -> navi(BuyDepartmentActivity.class));
        sbFeedback.setOnItemClickListener((value, position) -> startActivity(new Intent(MyInfoActivity.this, ProblemFeedbackActivity.class)));
        // select=false opens the address list in view-only mode, where tapping an address returns
        // nothing.
        sbUserSpecifications.setOnItemClickListener((item, v) -> startActivity(new Intent(MyInfoActivity.this, MyAddressActivity.class).putExtra("select", false)));

        sbVersion.setOnClickListener(view -> {
            if (isShowGaryCode) {
                // Taps alternate between the plain version name and the name with " (1)" appended,
                // e.g. "2.1" then "2.1 (1)" then "2.1".
                sbVersion.setValue(info.versionName);
            } else {
                sbVersion.setValue(info.versionName + " " + "(" + 1 + ")");
            }
            isShowGaryCode = !isShowGaryCode;
        });

    }

    @OnClick({com.yz.mall.R.id.btn_contact_us, com.yz.mall.R.id.iv_back, R.id.rl_head_image, R.id.bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.btn_contact_us:
                navi(OnLineServiceCenterListActivity.class);
                break;
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.bt_exit:
                new LcsDialog(this).setPositive("确认").setNegative("取消").setTitle("是否退出登录？")
                        .withStyle(R.style.Dialog_Blue)
                        .setListener(new LcsDialog.LcsSimpleListener() {
                            @Override
                            public void sure() {
                                // Clearing all preferences drops the token and cached profile. The
                                // new MallActivity task then wipes every existing activity, and
                                // the logout event lets remaining subscribers react.
                                PrefTool.clear();
                                MyInfoActivity.this.startActivity(new Intent(MyInfoActivity.this, MallActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                EventBus.getDefault().post("ACCOUNT_LOGIN_OUT");
                            }
                        })
                        .show();
                break;
            case R.id.rl_head_image:
                // The chooser opens only after the three permissions are granted. The callback
                // returns null to satisfy the listener's return type.
                SimpleListenerKt.requestPermission(this, permissions, true, () -> {
                    new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.NO_TITLE).show();
                    return null;
                });
                break;
        }
    }


    private void setAvatar() {
        toast("正在上传头像");
        // The whole selected file is sent as a multipart/form-data body; the server's read path
        // from the response becomes the new head URL.
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), new File(selectAvatarPath));
        RetrofitClient.INSTANCE.getApiService().upHead(image)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<HeadImage>(this) {
                    @Override
                    public void onSuccess(HeadImage data) {
                        setNewAvatar(data.getURL().getReadPath());
                        PrefTool.putString("headImage",data.getURL().getReadPath());
                    }
                });
    }

    private void setNewAvatar(String headUrl) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The JSON is built by concatenation, so an input of "a/b.jpg" produces
        // {"userHead":"a/b.jpg"}.
        RequestBody body = RequestBody.create(JSON, "{\"userHead\":\"" + headUrl + "\"}");
        RetrofitClient.INSTANCE.getApiService().changeInfo(PrefTool.getString("token"),body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        toast("修改成功");
                        // "HEADIMAGE" tells other subscribers the avatar has changed.
                        EventBus.getDefault().post("HEADIMAGE");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {

        switch (msg) {
            case "NAME":
            case "ACCOUNT":
            case "CODE_INVITE"://更换账号后重新获取账号
                getUserInfo();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed crop is checked before RESULT_OK. It falls back to the uncropped path saved
        // under 5002 or 5001 and uploads that instead.
        if (resultCode == UCrop.RESULT_ERROR) {
            selectAvatarPath = beforeCropPath;
            Glide.with(getApplicationContext()).load(selectAvatarPath).into(ivHead);
            setAvatar();
            return;
        } else if (resultCode != RESULT_OK) {
            return;
        }
        // Picking and camera capture both start a crop and keep the source path for the error
        // fallback. The crop result itself is previewed and uploaded.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                // The crop screen starts right away; its result returns later under
                // UCrop.REQUEST_CROP, so setting beforeCropPath after this call still happens in
                // time.
                initUCrop(data.getData());
                beforeCropPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), data.getData());
                Logger.i("裁剪前的路径" + beforeCropPath);
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                // The camera result carries no usable data, so the URI RxPhotoTool stored when
                // launching the camera is used instead.
                initUCrop(RxPhotoTool.imageUriFromCamera);
                beforeCropPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), RxPhotoTool.imageUriFromCamera);
                break;
            case UCrop.REQUEST_CROP:
                final Uri resultUri = UCrop.getOutput(data);
                // The crop output URI is turned into a file path because setAvatar uploads from a
                // File.
                selectAvatarPath = RxPhotoTool.getImageAbsolutePath(getApplicationContext(), resultUri);
                Glide.with(getApplicationContext()).load(selectAvatarPath).into(ivHead);
                setAvatar();
                break;
            case 5004:
                if (data != null) {
                    data.getStringExtra("url");
                    ivHead.setVisibility(View.GONE);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化裁剪界面
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timeMillis = System.currentTimeMillis();
        String time = dateFormat.format(new Date(timeMillis));
        // The output file in the cache dir is named from the current time down to the second, so
        // two crops in the same second write the same file.
        Uri resUri = Uri.fromFile(new File(getCacheDir(), time + ".jpeg"));

        // Scale and rotate gestures are enabled, with zoom up to 5x and a 666 ms snap-back
        // animation. A circular dim mask is shown with no frame or grid, since zero rows and
        // columns hide it.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setCropGridColumnCount(0);
        options.setCropGridRowCount(0);

        // The crop is forced to a 1:1 square of at most 1000x1000 px. start launches it with
        // UCrop.REQUEST_CROP so the result reaches onActivityResult.
        UCrop.of(uri, resUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows edits made on child screens, such as a nickname change,
        // once the user returns here.
        getUserInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // The base class handles its own request code. PERMISSION_CAMERA opens the chooser only if
        // verifyPermissions accepts every grant result, and other codes are ignored.
        if (requestCode == PERMISSION_REQUESTCODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == PERMISSION_CAMERA) {
            if (!verifyPermissions(grantResults)) {
                toast("未开启全部权限,请开启权限后重试");
            } else {
                new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.NO_TITLE).show();
            }
        }
    }
}
