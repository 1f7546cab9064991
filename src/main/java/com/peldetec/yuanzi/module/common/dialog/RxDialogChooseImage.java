/*
 * Bottom dialog with three text rows: take a photo, pick from the gallery, or cancel. All rows are
 * built in code by initView. The Activity constructor hands both actions to RxPhotoTool. The
 * Fragment constructor builds the camera and gallery intents itself and starts them from the
 * fragment, so their results go to that fragment. Each action closes the dialog right after
 * starting.
 */
package com.peldetec.yuanzi.module.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.module.common.R;
import com.vondear.rxtool.RxPhotoTool;

/**
 * 选择图片来源：拍照或从相册选择，结果回到传入的 Activity / Fragment 的 onActivityResult
 * （请求码 RxPhotoTool.GET_IMAGE_BY_CAMERA / GET_IMAGE_FROM_PHONE）
 */
public class RxDialogChooseImage extends Dialog {

    public enum LayoutType {
        NO_TITLE
    }

    /**
     * Created by initView, which each constructor calls before attaching listeners; attaching them
     * first would hit null fields.
     */
    private TextView fromCameraView;
    private TextView fromFileView;

    public RxDialogChooseImage(Activity activity, LayoutType layoutType) {
        super(activity);
        initView(layoutType);
        fromCameraView.setOnClickListener(v -> {
            RxPhotoTool.openCameraImage(activity);
            cancel();
        });
        fromFileView.setOnClickListener(v -> {
            RxPhotoTool.openLocalImage(activity);
            cancel();
        });
    }

    public RxDialogChooseImage(Fragment fragment, LayoutType layoutType) {
        super(fragment.requireContext());
        initView(layoutType);
        fromCameraView.setOnClickListener(v -> {
            // Inserts an empty image entry into shared storage first, so the camera has a content
            // URI to write the full-size photo into. The name uses the current time in
            // milliseconds, as in IMG_<millis>.jpg.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Stored in the static RxPhotoTool.imageUriFromCamera rather than a local variable, so
            // the URI outlives this dialog and can be read when the GET_IMAGE_BY_CAMERA result
            // arrives.
            RxPhotoTool.imageUriFromCamera = fragment.requireContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write into that URI, so the result intent may not
            // carry the image itself.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, RxPhotoTool.imageUriFromCamera);
            fragment.startActivityForResult(intent, RxPhotoTool.GET_IMAGE_BY_CAMERA);
            cancel();
        });
        fromFileView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            fragment.startActivityForResult(intent, RxPhotoTool.GET_IMAGE_FROM_PHONE);
            cancel();
        });
    }

    private void initView(LayoutType layoutType) {
        Context context = getContext();
        // Has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        fromCameraView = item(context, "拍照", R.id.tv_camera);
        fromFileView = item(context, "从相册选择", R.id.tv_file);
        // The cancel row gets View.NO_ID and is wired right here, while the other two rows get
        // R.id values.
        TextView cancelView = item(context, "取消", View.NO_ID);
        cancelView.setOnClickListener(v -> cancel());
        layout.addView(fromCameraView);
        layout.addView(fromFileView);
        layout.addView(cancelView);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Pins the dialog to the bottom, full width, with a height that fits its three rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(Context context, String text, int id) {
        TextView view = new TextView(context);
        // 15 dp converted to pixels and truncated, which gives 45 px on each side at density 3.0.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setId(id);
        view.setText(text);
        // setTextSize with a single argument uses sp.
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * A caller that sets its own listener on either row replaces the one the constructor
     * installed.
     */
    public TextView getFromCameraView() {
        return fromCameraView;
    }

    public TextView getFromFileView() {
        return fromFileView;
    }
}
