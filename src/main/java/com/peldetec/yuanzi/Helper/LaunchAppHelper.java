/*
 * Hands payment off to a separate shop app, or helps install that app when it is missing.
 * launchShopPay and launchShopYeePay fill the caller's bundle with the stored user id, a pay type
 * and a masked account id. checkApkExist then decides between a short jump dialog that starts the
 * external activity after 500 ms and a download dialog. The download path fetches version info for
 * the APK URL, downloads the file while showing progress, and passes it to the system installer.
 * Every path shares the dialog field, which is replaced each time a dialog is shown.
 */
package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.peldetec.yuanzi.Bean.VersionInfo;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.helper.FileDownloadHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.io.File;
import java.util.Objects;

public class LaunchAppHelper {

    private Activity mActivity;
    private Dialog dialog;
    private NumberProgressBar npb;
    /**
     * Set only when the delayed launch runs, so it reflects the last launch attempt and stays
     * unchanged during the 500 ms wait.
     */
    private boolean isJump = false;


    public LaunchAppHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean isJump() {
        return isJump;
    }

    /**
     * Adds payType 2 and mall 3; the bundle passed in is modified and forwarded as intent extras.
     */
    public void launchShopPay(Bundle bundle) {
        bundle.putString("userId", PrefTool.getString("userid"));
        bundle.putInt("payType", 2);
        bundle.putInt("mall", 3);
        // Without a stored account id, the nickname is used instead.
        if (TextUtils.isEmpty(PrefTool.getString("accountId"))) {
            if (!TextUtils.isEmpty(PrefTool.getString("nickname"))) {
                bundle.putString("accountId", PrefTool.getString("nickname"));
            } else {
                bundle.putString("accountId", PrefTool.getString(""));
            }

        } else {
            String accountId = PrefTool.getString("accountId");

            if (accountId.contains("@")) {
                // Email masking keeps the first and last characters of the local part: for
                // example, local part abcde becomes a****e, with the domain unchanged.
                bundle.putString("accountId", accountId.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4"));
            } else {
                // Phone masking hides digits four to seven of an 11-digit run, so 13812345678
                // becomes 138****5678; strings without such a run pass through unchanged.
                bundle.putString("accountId", accountId.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        }

        // If the app is installed, jump straight to it; otherwise offer to download it.
        if (checkApkExist()) {
            showJumpDialog(bundle);
        } else {
            showDownloadDialog();
        }
    }

    private void showJumpDialog(Bundle bundle) {
        View contentView = LayoutInflater.from(GlobalLication.getContext()).inflate(R.layout.dialog_jump_haowuju, null, false);

        dialog = new Dialog(mActivity);
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //绑定布局文件
        dialog.setContentView(contentView);
        //显示弹窗
        dialog.show();
        // The launch runs 500 ms after the dialog appears, on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComponentName componentName = new ComponentName("com.peldetec.shop", "com.peldetec.shop.PayWayForAtoshiActivity");
                try {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.putExtras(bundle);
                    // NEW_TASK with CLEAR_TASK starts the external activity in a fresh task,
                    // clearing that task's existing activities.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);
                    isJump = true;
                } catch (Exception e) {
                    isJump = false;
                } finally {
                    dialog.dismiss();
                }
            }
        }, 500);

    }

    /**
     * 安装apk
     *
     * @param savePath 下载好的apk文件
     */
    private void installApk(File savePath) {
        //调取系统安装程序
        if (dialog != null) {
            // Closes the download dialog before handing off to the installer.
            dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        String type = "application/vnd.android.package-archive";
        // From Android N, a content URI from the app's FileProvider with a read grant is needed;
        // older versions accept a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 及以上通过 FileProvider 授权读取文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(GlobalLication.getContext(), BaseApplication.getApplication().getPackageName() + ".fileprovider", savePath);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            //Android 7.0 以下安装apk代码
            uri = Uri.fromFile(savePath);
        }
        intent.setDataAndType(uri, type);
        mActivity.startActivity(intent);
    }

    public void showDownloadDialog() {
        View contentView = LayoutInflater.from(GlobalLication.getContext()).inflate(R.layout.dialog_download_haowuju, null, false);

        dialog = new Dialog(mActivity);
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //绑定布局文件
        dialog.setContentView(contentView);

        // A click swaps the button for the progress bar and starts the download; the dialog stays
        // open until installApk closes it.
        Button btnDown = contentView.findViewById(R.id.btn_launch);
        btnDown.setText("下载");
        npb = contentView.findViewById(R.id.number_progress_bar);
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDown.setVisibility(View.GONE);
                npb.setVisibility(View.VISIBLE);

                getDownloadUrl();
            }
        });

        //显示弹窗
        dialog.show();

    }

    private void getDownloadUrl() {
        RetrofitClient.INSTANCE.getApiService().getVersion()
                .compose(RxHelper.observableIO2Main(mActivity))
                .subscribe(new MyObserver<VersionInfo>(mActivity) {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        // The APK is saved as haowuju.apk in the app's external files subfolder;
                        // requireNonNull throws when external storage is unavailable.
                        FileDownloadHelper helper = new FileDownloadHelper(mActivity, versionInfo.getVersion().getDownloadHaowujuUrl()
                                , "haowuju.apk", Objects.requireNonNull(mActivity.getExternalFilesDir("haowuju")).getPath());
                        helper.startDownloadNew();
                        helper.setDownloadListener(new FileDownloadHelper.OnDownloadListener() {
                            @Override
                            public void onFinish(File file) {
                                Toast.makeText(GlobalLication.getContext(), "下载完成", Toast.LENGTH_SHORT).show();
                                installApk(file);
                            }

                            @Override
                            public void onProgress(float progress) {
                                // Progress is truncated to an int for the bar, so 42.9 shows as
                                // 42.
                                npb.setProgress((int) progress);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // On failure the dialog stays open, with the button hidden and the
                                // progress bar still showing.
                                Toast.makeText(GlobalLication.getContext(), "下载失败" + e.getMessage() + "\n请前往官网手动下载", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 检查Apk是否存在
     */
    public boolean checkApkExist() {
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; a
            // NameNotFoundException means the package is not present.
            mActivity.getPackageManager().getApplicationInfo("com.peldetec.shop", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*****
     * 跳转易宝支付，进入跳转页面
     *******/
    public void launchShopYeePay(Bundle bundle) {
        bundle.putString("userId", PrefTool.getString("userid"));
        // Same flow as launchShopPay, but with payType 8, no mall extra, and the YeePayActivity
        // target.
        bundle.putInt("payType", 8);
        if (TextUtils.isEmpty(PrefTool.getString("accountId"))) {
            if (!TextUtils.isEmpty(PrefTool.getString("nickname"))) {
                bundle.putString("accountId", PrefTool.getString("nickname"));
            } else {
                bundle.putString("accountId", PrefTool.getString(""));
            }

        } else {
            String accountId = PrefTool.getString("accountId");

            if (accountId.contains("@")) {
                bundle.putString("accountId", accountId.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4"));
            } else {
                bundle.putString("accountId", accountId.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        }

        if (checkApkExist()) {
            showJumpYeeDialog(bundle);
        } else {
            showDownloadDialog();
        }
    }

    private void showJumpYeeDialog(Bundle bundle) {
        View contentView = LayoutInflater.from(GlobalLication.getContext()).inflate(R.layout.dialog_jump_haowuju, null, false);

        dialog = new Dialog(mActivity);
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //绑定布局文件
        dialog.setContentView(contentView);
        //显示弹窗
        dialog.show();
        // Same 500 ms delayed launch and flag handling as showJumpDialog, targeting a different
        // activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComponentName componentName = new ComponentName("com.peldetec.shop", "com.peldetec.shop.YeePayActivity");
                try {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);
                    isJump = true;
                } catch (Exception e) {
                    isJump = false;
                } finally {
                    dialog.dismiss();
                }
            }
        }, 500);
    }
}
