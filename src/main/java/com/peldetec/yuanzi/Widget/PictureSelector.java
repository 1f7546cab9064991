/*
 * Compound view showing a horizontal strip whose position 0 is an "add" tile and whose later
 * positions are the chosen image paths. Tapping the add tile opens RxDialogChooseImage from the
 * bound Activity or Fragment unless maxNum has been reached. Tapping an image opens a preview. A
 * delete button asks for confirmation, removes the path, refreshes the adapter and deletes a
 * compressed copy on external storage. Callers must bind an Activity or Fragment before the user
 * taps, and they feed chosen paths back through selectPicture.
 */
package com.peldetec.yuanzi.Widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.liuchunshuang.lcsdialog.LcsDialog;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.pic.FileUtil;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector extends ConstraintLayout {
    private int maxNum = 9; //允许选择的图片数
    /**
     * The initial capacity comes from the default maxNum at construction; setMaxNum later changes
     * only the limit check, not this list.
     */
    List<String> picsPath = new ArrayList<>(maxNum); //存储图片路径
    /**
     * When both an Activity and a Fragment are bound, the Activity wins for dialogs and previews.
     */
    private Activity activity = null;
    private Fragment fragment = null;
    @IntegerRes
    private int upPicRes;
    private RecyclerView rv;
    PictureSelectAdapter adapter;


    /**
     * This constructor also runs init(), so rv and adapter are set up for selectPicture.
     */
    public PictureSelector(Context context) {
        super(context);
        init(context);
    }

    public PictureSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //*添加初始化UI方法
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_picture_selector, this);
        rv = findViewById(com.yz.mall.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PictureSelectAdapter(context);
        rv.setAdapter(adapter);
        // Adapter positions are shifted by one because of the add tile, so picsPath index = pos -
        // 1: with two pictures, tapping pos 2 previews index 1.
        adapter.setOnItemClick((view, pos) -> {
            if (pos == 0) {
                if (picsPath.size() == maxNum) {
                    Toast.makeText(context, "最多可添加" + maxNum + "张图片哦~", Toast.LENGTH_SHORT).show();
                } else {   //添加图片
                    // Precondition: an Activity or Fragment must be bound first, otherwise tapping
                    // the add tile throws.
                    if (activity == null && fragment == null) {
                        throw new NullPointerException("请先绑定Activity或Fragment");
                    } else if (activity == null) {
                        RxDialogChooseImage dialog =
                                new RxDialogChooseImage(fragment, RxDialogChooseImage.LayoutType.NO_TITLE);
                        dialog.show();
                    } else {
                        RxDialogChooseImage dialog =
                                new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.NO_TITLE);
                        dialog.show();
                    }
                }
            } else {   //预览图片
                // The preview needs an Activity, so a bound Fragment supplies its host Activity.
                ImagePreview.getInstance()
                        .setContext(activity == null ? fragment.getActivity() : activity)
                        .setImageList(picsPath).setIndex(pos-1).setEnableDragClose(true).start();
            }
        });
        //添加删除监听
        adapter.setOnDelPicListener(pos -> {
            LcsDialog dialog = new LcsDialog(activity == null ? fragment.getActivity() : activity)
                    .setTitle("是否删除图片").setPositive("确认").setNegative("取消")
                    .withStyle(R.style.Dialog_Blue);
            dialog.setListener(new LcsDialog.LcsSimpleListener() {
                @Override
                public void sure() {
                    super.sure();
                    // remove(Object) drops the first equal string, so if the same path was added
                    // twice, the earlier entry goes.
                    String delPath = picsPath.get(pos-1);  //获取删除图片的本地路径
                    picsPath.remove(delPath);  //移除集合相应路径
                    adapter.updata(picsPath);
                    // The compressed copy is located by file name under the external storage path
                    // plus "as/compressImage/", with ".jpg" appended.
                    String targetPath = FileUtil.getExternalSdCardPath() + "as/compressImage/"
                            + FileUtil.getFileName(delPath) + ".jpg";
                    FileUtil.deleteSingleFile(targetPath);
                }

                @Override
                public void cancel() {
                    super.cancel();
                }
            });
            dialog.show();
        });
    }


    //提供选择图片方法
    public void selectPicture(@NonNull String selectPic) {
        // No maxNum check happens here, so the caller must respect the limit. The adapter receives
        // this same list, not a copy.
        picsPath.add(selectPic);
        adapter.updata(picsPath);
    }

    //*提供设置最大允许选择的图片数的方法
    public PictureSelector setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    // 设置关联的activity
    public PictureSelector bindActivity(@NonNull Activity activity) {
        this.activity = activity;
        return this;
    }

    //设置关联的fragment
    public PictureSelector bindFragment(@NonNull Fragment fragment) {
        this.fragment = fragment;
        return this;
    }


    //设置UI
    public PictureSelector setUpImgRes(@IntegerRes int upPicRes) {
        this.upPicRes = upPicRes;
        return this;
    }

    //获取选择图片路径
    public List<String> getSelectPictures() {
        // Returns the live list, so changes made by the caller show up after the next refresh.
        return picsPath;
    }

    //创建方法
    public void build() {

    }

    class PictureSelectAdapter extends BaseAdapter<String, PictureSelectAdapter.Holder> {
        private List<String> pics;

        private OnDelPic onDelPic;
        private LayoutInflater inflater;
        private Context context;

        public PictureSelectAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Keeps the reference it is given, so the adapter reads picsPath directly.
         */
        public void updata(List<String> pics) {
            this.pics = pics;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Always one more than the number of paths for the add tile: null or empty gives 1,
            // and three paths give 4.
            return pics == null || pics.size() == 0 ? 1 : pics.size() + 1;
        }

        @Override
        public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_remark_pic, parent, false);
            return new Holder(view);
        }

        @Override
        protected void onBindDataViewHolder(Holder viewHold, int pos) {
            // Position 0 is the add tile, so its delete button is hidden.
            if (pos == 0) {
                viewHold.ivRemark.setImageResource(R.mipmap.pingjia_tianjia);
                viewHold.ivDel.setVisibility(GONE);
            } else {
                Glide.with(context).load(pics.get(pos - 1)).into(viewHold.ivRemark);
                viewHold.ivDel.setVisibility(VISIBLE);
            }
            // The listener is set on every row, including the add tile, and passes the adapter
            // position, which the delete handler turns into pos - 1.
            viewHold.ivDel.setOnClickListener(v -> {
                if (onDelPic != null) {
                    onDelPic.delPic(pos);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_remark)
            ImageView ivRemark;
            @BindView(R.id.iv_del)
            ImageView ivDel;

            public Holder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public void setOnDelPicListener(OnDelPic onDelPic) {
            this.onDelPic = onDelPic;
        }
    }

    interface OnDelPic {
        void delPic(int pos);
    }
}
