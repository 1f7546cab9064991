/*
 * Renders one product review per row in a list that can page in more rows. Each row shows the
 * avatar, name, date, text, chosen attributes and star level, then optional picture grids and a
 * seller reply. Each shown picture grid gets a new RemarkPicGetAdapter on every bind. A tap on a
 * picture passes the whole picture list and the tapped index to the listener set through
 * setOnRemarkPicListener. A flag equal to 1 shows its section, and any other value hides it with
 * GONE, so a recycled row does not keep the previous review's sections.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;
import com.peldetec.yuanzi.view.StarLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RemarkProductAdapter extends BaseQuickAdapter<RemarkProduct.EvaluateListBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    private int queryCondition;
    private int productId;

    /**
     * Receives the picture list of the tapped review part and the position of the tapped picture,
     * for example index 2 for the third image.
     */
    public interface SeeRemarkPic {
        void seePics(List<String> pics, int index);
    }
    /**
     * This field is read when a picture is tapped, not when the row is bound, so a listener set
     * later still reaches rows already on screen.
     */
    private SeeRemarkPic seeRemarkPic;
    public RemarkProductAdapter() {
        super(R.layout.item_product_remark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RemarkProduct.EvaluateListBean.ListBean item) {
        CircleImageView ivHead = helper.getView(com.yz.mall.R.id.iv_head);
        Glide.with(getContext()).load(item.getUserHead()).into(ivHead);
        helper.setText(com.yz.mall.R.id.tv_name, item.getUserName())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(com.yz.mall.R.id.tv_remark, item.getEvaluate())
                .setText(com.yz.mall.R.id.tv_attr,item.getProductAttrValue());
        StarLevelView starLevelView = helper.getView(R.id.star);
        starLevelView.setLevel(item.getIntegral());
        if(item.getHaveImg() == 1) {
            helper.setVisible(R.id.rv_pic,true);
            RecyclerView rvPic = helper.getView(R.id.rv_pic);
            RemarkPicGetAdapter picAdapter = new RemarkPicGetAdapter(getContext());
            // The grid has three columns, so 5 images fill one row of 3 and one row of 2.
            rvPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvPic.setAdapter(picAdapter);
            picAdapter.updata(item.getEvaluateImgList());
            picAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(seeRemarkPic != null)
                        seeRemarkPic.seePics(item.getEvaluateImgList(),position);
                }
            });
        } else {
            helper.setGone(R.id.rv_pic,true);
        }

        if(item.getHaveAddEvaluate() == 1) {
            helper.setVisible(R.id.tv_add_remark_time,true);
            helper.setVisible(R.id.tv_add_remark,true);
            helper.setText(R.id.tv_add_remark,item.getAddEvaluate());
            // The follow-up label puts the day count from getAddEvaluateTime inside fixed text.
            helper.setText(R.id.tv_add_remark_time,"购买" + item.getAddEvaluateTime() + "天后追评");
            // The follow-up picture grid is only checked when a follow-up exists; otherwise the
            // outer else branch hides it along with the follow-up text.
            if(item.getHaveAddEvaluateImg() == 1) {
                helper.setVisible(R.id.rv_add_pic,true);
                RecyclerView rvAddPic = helper.getView(R.id.rv_add_pic);
                rvAddPic.setLayoutManager(new GridLayoutManager(getContext(),3));
                RemarkPicGetAdapter addPicAdapter = new RemarkPicGetAdapter(getContext());
                rvAddPic.setAdapter(addPicAdapter);
                addPicAdapter.updata(item.getAddEvaluateImgList());
                addPicAdapter.setOnItemClick((view,position) ->{
                    if(seeRemarkPic != null)
                        seeRemarkPic.seePics(item.getAddEvaluateImgList(),position);
                });
            } else {
                helper.setGone(R.id.rv_add_pic,true);
            }
        } else {
            helper.setGone(R.id.tv_add_remark_time,true);
            helper.setGone(R.id.tv_add_remark,true);
            helper.setGone(R.id.rv_add_pic,true);
        }

        // TextUtils.isEmpty treats null and empty text the same way, so either one hides the whole
        // reply block, not just its text.
        if(!TextUtils.isEmpty(item.getEvaluateAnswer())) {
            helper.setText(R.id.tv_business_reply,item.getEvaluateAnswer());
            helper.getView(R.id.cl_business_reply).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cl_business_reply).setVisibility(View.GONE);
        }

    }

    public void setOnRemarkPicListener(SeeRemarkPic seeRemarkPic) {
        this.seeRemarkPic = seeRemarkPic;
    }

    public void setQueryCondition(int queryCondition) {
        this.queryCondition = queryCondition;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
