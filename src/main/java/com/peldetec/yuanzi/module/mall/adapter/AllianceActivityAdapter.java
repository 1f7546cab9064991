/*
 * Binds product rows for an activity listing, with LoadMoreModule enabling paged loading. convert
 * hides the ticket and sold-count views, fills the price pair through switchShowActivity, loads
 * the cover, shows or hides the limited-purchase count, builds a "精品" tag and sets the name. The
 * price and tag branches write visibility, text and paint flags explicitly in every case, because
 * recycled rows must not carry state over from an earlier item.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean;

public class AllianceActivityAdapter extends BaseQuickAdapter<ActivityPositionProductBean.PageBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;
    /**
     * One span is built in the constructor and shared by all rows; both colors are the same red,
     * and the third argument is a pixel size read from a dimension resource.
     */
    private RoundBackgroundColorSpan bss;//标签填充器
    public AllianceActivityAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        bss = new RoundBackgroundColorSpan(ContextCompat.getColor(context, R.color.color_D22E1B),
                                           ContextCompat.getColor(context, R.color.color_D22E1B), (int) context.getResources().getDimension(R.dimen.qb_px_24));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable ActivityPositionProductBean.PageBean.ListBean data) {


        // Types 1 and 5 take the same view steps as every other type; the branches differ only in
        // the int passed to switchShowActivity.
        if (data.getType() == 1 || data.getType() == 5) {//1：享卷
            helper.setGone(R.id.cv_ticket_money, true)
                     .setGone(R.id.tv_ticket_money, true)
                     .setGone(R.id.tv_sold_num, true)
                     .setText(R.id.lb_price, "¥ ");
            switchShowActivity(helper, data, 11);
        } else {//普通商品
            helper.setGone(R.id.cv_ticket_money, true)
                     .setGone(R.id.tv_ticket_money, true)
                     .setGone(R.id.tv_sold_num, true)
                     .setText(R.id.lb_price, "¥ ");
            switchShowActivity(helper, data, 12);

        }

        XCRoundRectImageView view = helper.getView(R.id.iv_cover);
        Glide.with(context)
               .load(data.getImg())
               .into(view);
        // A positive buyNum shows the limit; for example, buyNum 3 puts "3" into the
        // limited_time_num format, while 0 or less hides the view.
        if (data.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                     .setText(R.id.tv_limit_num, String.format(context.getString(R.string.limited_time_num), data.buyNum + ""));
        } else {
            helper.setGone(R.id.tv_limit_num, true);
        }
        //标签
        //1.精品商品背景
        RoundBackgroundColorSpan bss1 = new RoundBackgroundColorSpan(ContextCompat.getColor(context, R.color.color_D22E1B),
                                                                     ContextCompat.getColor(context, R.color.color_D22E1B), (int) context.getResources().getDimension(R.dimen.qb_px_24));

        // The tag text is "精品" plus two spaces, and bss covers indices 0 to 2, the two characters.
        // bss1 spans 2 to 2, zero length. The tag shows when a label URL is present, or otherwise
        // when labelCode is not 1; labelCode 1 with no URL clears it.
        if (!TextUtils.isEmpty(data.getProductLabelUrl())) {
            SpannableString sp = new SpannableString("精品" + "  ");
            sp.setSpan(bss, 0, "精品".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(bss1, "精品".length(), "精品".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_tag, sp);
        } else {
            if (data.labelCode != 1) {
                SpannableString sp = new SpannableString("精品" + "  ");
                sp.setSpan(bss, 0, "精品".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_tag, sp);
            } else {
                helper.setText(R.id.tv_tag, "");
            }
        }

        // Visibility follows the text just set, so an empty tag collapses the view instead of
        // leaving blank space.
        TextView tv = helper.getView(R.id.tv_tag);
        if (!TextUtils.isEmpty(tv.getText())) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_name, data.getName());

    }

    /**
     * Chooses between a discounted layout and a plain one. If an activity price is present and not
     * string-equal to price, tv_original_price shows "¥ " plus the formatted price with a
     * strike-through, and tv_price shows the activity price; for example, price "100" and activity
     * price "80" give a struck "¥ 100" above "80". Because the check is string equality, "100" and
     * "100.00" count as different.
     */
    private void switchShowActivity(BaseViewHolder helper, ActivityPositionProductBean.PageBean.ListBean data, int type) {
        //切换价格 显示；折扣和原价
        if (!TextUtils.isEmpty(data.getProductActivityPrice()) && !data.getProductActivityPrice().equals(data.getPrice())) {
            helper.setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(data.getPrice()))
                     .setText(R.id.tv_price, StringUtilsKt.formatMoney(data.getProductActivityPrice()));
            showDeleteLine(helper);
        } else {
            // In the plain case, tv_price shows the regular price, and the original-price slot is
            // reused to show the sold count or nothing.
            helper.setText(R.id.tv_original_price, "")
                     .setText(R.id.tv_price, StringUtilsKt.formatMoney(data.getPrice()));
            TextView tvOriginal = helper.getView(R.id.tv_original_price);
            // Only the strike-through bit is cleared, so other paint flags on a reused view stay
            // as they were.
            tvOriginal.setPaintFlags(tvOriginal.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The sold count appears only when there is no purchase limit and saleNum is
            // non-empty; a limited-time item leaves the slot blank.
            if (data.buyNum == 0) {
                if (TextUtils.isEmpty(data.getSaleNum())) {//为空
                    helper.setText(R.id.tv_original_price, "");

                } else {
                    helper.setText(R.id.tv_original_price, String.format(context.getString(R.string.sold_num), data.getSaleNum()));
                }
            } else {//限时抢购
                helper.setText(R.id.tv_original_price, "");
            }
        }
    }


    /**
     * ORs in the strike-through bit, keeping the text view's other paint flags.
     */
    private void showDeleteLine(BaseViewHolder helper) {
        TextView tv = helper.getView(R.id.tv_original_price);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
    }

}
