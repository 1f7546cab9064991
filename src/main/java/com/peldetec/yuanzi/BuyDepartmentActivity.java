/*
 * Shows a purchasing-contact screen whose QR image comes from the server and can be saved to the
 * photo gallery. initView sets the title and service icon and starts getCode. On a usable
 * response, getCode loads the supplierSettled customerWX image twice: once for display with a
 * bundled fallback, and once as a bitmap kept in a field. The save view writes that bitmap through
 * saveBmp2Gallery; other clicks close the screen or open the service list or settle-in screen.
 * showWechatDialog offers the same save flow for a bundled image.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Activity.OnlineService.OnLineServiceCenterListActivity;
import com.peldetec.yuanzi.Bean.CodeResponse;
import com.peldetec.yuanzi.Utils.ImageUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.ShopAppConfig;
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.mall.activity.SettleInActivity;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.peldetec.yuanzi.view.RxDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class BuyDepartmentActivity extends BaseActivity {

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar_iv_right)
    ImageView serviceView;
    @BindView(R.id.code_view)
    ImageView codeView;
    /**
     * Static, so the value set by saveImageToGallery is shared by every instance and outlives the
     * activity.
     */
    private static File mPhotoFile;
    /**
     * Stays null until Glide delivers a Bitmap in getCode; the save click does nothing while it is
     * null.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_department;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.purchase_depart_contact));
        serviceView.setBackgroundResource(R.mipmap.kefu_logo);
        getCode();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.toolbar_iv_right, com.yz.mall.R.id.iv_back, R.id.btn_settle_in, R.id.save_pic_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.toolbar_iv_right://客服
                navi(OnLineServiceCenterListActivity.class);
                break;
            case R.id.btn_settle_in:
                // Logs an analytics event before opening the settle-in screen.
                MobclickAgent.onEvent(this, "merchant_settled_click", "点击商家入驻");
                navi(SettleInActivity.class);
                break;
            case R.id.save_pic_view:
                if (bitmap != null) {
                    // The fixed name makes every save target the same caigou.jpg in DCIM/Camera,
                    // replacing the earlier file.
                    saveBmp2Gallery(bitmap, "caigou");
                }

                break;
        }

    }

    public void showWechatDialog() {
        RxDialog rxDialog = new RxDialog(this, R.style.tran_dialog);
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_qr_code, null);
        rxDialog.setContentView(inflate);
        rxDialog.show();
        Button saveBtn = inflate.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(v -> {
            // Converts the bundled caigou_x drawable to a bitmap rather than using the downloaded
            // one.
            saveBmp2Gallery(ImageUtils.drawable2Bitmap(getDrawable(R.mipmap.caigou_x)), "caigou");
        });

        ImageView img = inflate.findViewById(R.id.iv_qr_code);
        img.setImageResource(R.mipmap.caigou_x);
        inflate.findViewById(com.yz.mall.R.id.iv_close).setOnClickListener(view -> {
            rxDialog.dismiss();
        });

    }

    public void setPhotoFile(File file) {
        mPhotoFile = file;
    }

    public File getPhotoFile() {
        return mPhotoFile;
    }

    /**
     * Writes a JPEG at quality 100 to <external storage>/as/<name>.jpg; mkdir creates only that
     * one level. Exceptions are printed, and the file is recorded through setPhotoFile either way.
     */
    public void saveImageToGallery(Bitmap bmp, String name) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "as");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setPhotoFile(file);
    }

    public void saveBmp2Gallery(Bitmap bmp, String picName) {

        String fileName = null;
        //系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;


        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        try {
            // mkdirs creates any missing level of DCIM/Camera; a directory that cannot be created
            // shows up as an exception from FileOutputStream below.
            new File(galleryPath).mkdirs();
            file = new File(galleryPath, picName + ".jpg");


            // 获得文件路径
            fileName = file.toString();
            // 获得输出流
            outStream = new FileOutputStream(fileName);
            if (null != outStream) {
                // Writes at the maximum JPEG quality, 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.centerToast("图片保存失败");
            // Returning skips the MediaStore and scanner steps; the finally block still closes the
            // stream.
            return;
        } finally {
            // Close errors are only printed, so a save that wrote the file still reports success.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 通知相册更新
         */
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, fileName, null);
        // Runs only after the file write succeeded. A second copy is also
        // added through MediaStore above, and then the file path is broadcast for scanning.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.centerToast(" 图片保存成功\n快去相册查看吧！");
    }

    private void getCode() {
        // Registers ShopAppConfig's base URL under the domain name mall before the request, so
        // Retrofit calls tagged with that name are sent there.
        RetrofitUrlManager.getInstance().putDomain("mall", new ShopAppConfig().getBaseUrl());
        // Sends the stored token; the Observable is composed with RxHelper.observableIO2Main(this)
        // before subscribing.
        RetrofitClient.INSTANCE.getApiService().getCode(
                PrefTool.getString("token"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CodeResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CodeResponse> value) {
                        // Only code 100 with non-null data and supplierSettled loads the image;
                        // any other code, or a missing part, shows the response message instead.
                        if (value.getCode() == 100) {
                            if (value.getData() != null && value.getData().getSupplierSettled() != null) {
                                // The first load shows the URL in codeView and falls back to the
                                // bundled caigou image on error, but it leaves bitmap null.
                                Glide.with(BuyDepartmentActivity.this).load(value.getData().getSupplierSettled().getCustomerWX())
                                        .error(R.mipmap.caigou).into(codeView);
                                String customerWX = value.getData().getSupplierSettled().getCustomerWX();
                                // The second load fetches the same URL as a centre-cropped Bitmap;
                                // when it arrives, it replaces the displayed image and becomes
                                // what the save click writes.
                                Glide.with(BuyDepartmentActivity.this).asBitmap().load(customerWX)
                                        .apply(new RequestOptions().centerCrop())
                                        .into(new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                                // The raw SimpleTarget passes Object, so the cast is
                                                // guarded by instanceof.
                                                if (resource instanceof Bitmap) {
                                                    bitmap = (Bitmap) resource;
                                                    codeView.setImageBitmap(bitmap);
                                                }
                                            }
                                        });
                            } else {
                                toast(value.getMsg());
                            }
                        } else {
                            toast(value.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(CodeResponse response) {

                    }
                });
    }
}
