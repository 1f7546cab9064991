/*
 * Renders reviews together with the product each one is about, for a list that can page in more
 * rows. Each row shows the author's avatar with a placeholder, the product's image, name, price
 * and attributes, the review text and star level, then optional picture grids and follow-up text.
 * Picture taps go to a RemarkProductAdapter.SeeRemarkPic listener with the tapped section's list
 * and index. The append button shows only when no follow-up review exists, so its visibility is
 * the reverse of the follow-up section's.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;
import com.peldetec.yuanzi.view.StarLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RemarkedAdapter extends BaseQuickAdapter<MyRemark.EvaluateListBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public RemarkedAdapter() {
        super(R.layout.item_my_remark);
    }
    /**
     * The field uses the interface nested in RemarkProductAdapter, so one listener object fits
     * both adapters.
     */
    private RemarkProductAdapter.SeeRemarkPic seeRemarkPic;
    
    public interface SeeRemarkPic {
        void seePics(List<String> pics, int index);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyRemark.EvaluateListBean.ListBean item) {
        CircleImageView ivHead = helper.getView(com.yz.mall.R.id.iv_head);
        // The icon_head image shows while the avatar loads.
        Glide.with(getContext()).load(item.getUserHead()).placeholder(R.mipmap.icon_head).into(ivHead);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        Glide.with(getContext()).load(item.getProductImg()).into(ivPic);
        helper.setText(com.yz.mall.R.id.tv_name, item.getUserName())
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(com.yz.mall.R.id.tv_price, "¥"+item.getProductPrice())
                .setText(R.id.tv_date, item.getEvaluateTime())
                .setText(com.yz.mall.R.id.tv_remark, item.getEvaluate())
                .setText(com.yz.mall.R.id.tv_attr,item.getAttrValue());
        // A score of exactly 5 goes through setLevel2 and every other score goes through setLevel,
        // so 4 calls setLevel(4) and 5 calls setLevel2(5).
        if(item.getIntegral()!=5){
            StarLevelView starLevelView = helper.getView(R.id.star);
            starLevelView.setLevel(item.getIntegral());
        }else {
            StarLevelView starLevelView2= helper.getView(R.id.star);
            starLevelView2.setLevel2(item.getIntegral());
        }
        // Each bind creates a new three-column picture adapter, so a recycled row drops the
        // previous review's pictures.
        if(item.getHaveImg() == 1) {
            helper.setVisible(R.id.rv_pic,true);
            RecyclerView rvPic = helper.getView(R.id.rv_pic);
            RemarkPicGetAdapter picAdapter = new RemarkPicGetAdapter(getContext());
            rvPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvPic.setAdapter(picAdapter);
            picAdapter.updata(item.getEvaluateImgList());
            picAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps.
                    if(seeRemarkPic != null)
                        seeRemarkPic.seePics(item.getEvaluateImgList(),position);
                }
            });
        } else {
            helper.setGone(R.id.rv_pic,true);
        }
        // The follow-up text, day label and picture grid are shown or hidden together under this
        // flag, and the follow-up grid also needs its own image flag.
        if(item.getHaveAddEvaluate() == 1) {
            helper.setVisible(R.id.tv_add_remark_time,true);
            helper.setVisible(R.id.tv_add_remark,true);
            helper.setText(R.id.tv_add_remark,item.getAddEvaluate());
            // The label puts the day count from getAddEvaluateTime inside fixed text.
            helper.setText(R.id.tv_add_remark_time,"购买" + item.getAddEvaluateTime() + "天后追评");
            if(item.getHaveAddEvaluateImg() == 1) {
                helper.setVisible(R.id.rv_add_pic,true);
                RecyclerView rvAddPic = helper.getView(R.id.rv_add_pic);
                rvAddPic.setLayoutManager(new GridLayoutManager(getContext(),3));
                RemarkPicGetAdapter addPicAdapter = new RemarkPicGetAdapter(getContext());
                rvAddPic.setAdapter(addPicAdapter);
                addPicAdapter.updata(item.getAddEvaluateImgList());
                addPicAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(seeRemarkPic != null)
                            seeRemarkPic.seePics(item.getAddEvaluateImgList(),position);
                    }
                });
            } else {
                helper.setGone(R.id.rv_add_pic,true);
            }
            // When a follow-up exists the append button is hidden; the else branch below shows it.
            helper.setGone(R.id.btn_append_remark,true);

        } else {
            helper.setGone(R.id.rv_add_pic,true);
            helper.setGone(R.id.tv_add_remark_time,true);
            helper.setGone(R.id.tv_add_remark,true);
            // setGone(false) makes the button visible again in a row recycled from a review that
            // had a follow-up.
            helper.setGone(R.id.btn_append_remark,false);
        }
        if ("1".equals(item.getIsChange()))
        {
            helper.setGone(R.id.tv_change_remark,false);
        }else
        {
            helper.setGone(R.id.tv_change_remark,false);
        }
    }
    public void setOnRemarkPicListener(RemarkProductAdapter.SeeRemarkPic seeRemarkPic) {
        this.seeRemarkPic = seeRemarkPic;
    }
}
