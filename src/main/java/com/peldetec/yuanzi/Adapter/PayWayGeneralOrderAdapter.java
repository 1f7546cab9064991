/*
 * Renders the payment-method rows of an order on top of PayWayOrderAdapter, using its list,
 * context and checkPosition. Each bind picks the icon, hint, discount text and recommend tag from
 * the row's pay type, then setGray dims rows whose flag is 0. checkPosition starts at -1 and is
 * claimed by the first row bound with flag 1, so that method becomes the default choice. Whenever
 * the row at checkPosition binds, it is marked checked in both its checkbox and its bean, and
 * onCheckedkListener is told.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

import com.peldetec.yuanzi.R;

public class PayWayGeneralOrderAdapter extends PayWayOrderAdapter {

    /**
     * Called during binding, once each time the checked row is bound, including rebinds after
     * scrolling or a data refresh.
     */
    private OnCheckedkListener onCheckedkListener;
    //是否显示推荐标签
    private boolean showHWJTag = true;

    public PayWayGeneralOrderAdapter(Context context,boolean isSelectDeduct) {
        super(context,isSelectDeduct);
        // -1 means nothing is chosen yet; the first bound row with flag 1 takes the place.
        this.checkPosition=-1;
    }

    /**
     * Only pay type 2 reads this; type 9, and type 15 with channel 1, always show the tag. Rows
     * already on screen change only after a rebind.
     */
    public void setShowHWJTag(boolean showHWJTag){
        this.showHWJTag=showHWJTag;
    }

    @Override
    protected void onBindDataViewHolder(PayWayOrderAdapter.ViewHolder viewHolder,final int position) {

        viewHolder.tvName.setText(list.get(position).getPayText());
        // Resolves the theme's selectableItemBackground drawable id, or 0 when the theme lacks it;
        // the TypedArray is recycled right after reading because it is pooled.
        int[] attrs = {android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        int background = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Example: with flags 0, 1, 1 at positions 0 to 2 bound in order, checkPosition ends at 1,
        // and later rows with flag 1 do not move it.
        if(list.get(position).getFlag()==1&&checkPosition==-1){
            checkPosition=position;
        }

        // Types 1, 10 and 16 show icon_wxpay; types 2 and 9 show icon_alipay; type 8 shows
        // icon_ebao_pay with two hint strings; type 12 shows the row's own text and description.
        // Type 15 picks by pay channel, and any other type hides the row.
        switch (list.get(position).getPayType()) {
            case 1://微信
                viewHolder.setVisibility(true);
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                viewHolder.tvDiscount.setVisibility(View.GONE);
                viewHolder.recommendView.setVisibility(View.GONE);
                setGray(viewHolder, position,false);
                break;
            case 2://支付宝
                viewHolder.setVisibility(true);
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                viewHolder.tvDiscount.setVisibility(View.GONE);

                if (showHWJTag){
                    viewHolder.recommendView.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.recommendView.setVisibility(View.GONE);
                }
                setGray(viewHolder, position,false);
                break;
            case 8://E宝
                viewHolder.setVisibility(true);
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_ebao_pay);
                viewHolder.tvAtoshiHint.setVisibility(View.VISIBLE);
                viewHolder.tvAtoshiHint.setText(R.string.part_deal);
                // This discount text is hidden again when setGray runs for a row whose flag is not
                // 0, since that branch sets tvDiscount to GONE.
                viewHolder.tvDiscount.setVisibility(View.VISIBLE);
                viewHolder.tvDiscount.setText(R.string.enjoy_lucky_draw);
                viewHolder.recommendView.setVisibility(View.GONE);
                setGray(viewHolder, position,false);
                break;
            case 9://支付宝
                viewHolder.setVisibility(true);
                // Types 9 and 10 replace the getPayText name set above with fixed labels.
                viewHolder.tvName.setText("支付宝支付");
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                viewHolder.tvDiscount.setVisibility(View.GONE);
                viewHolder.recommendView.setVisibility(View.VISIBLE);
                setGray(viewHolder, position,false);
                break;
            case 10://微信
                viewHolder.setVisibility(true);
                viewHolder.tvName.setText("微信支付");
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                viewHolder.tvDiscount.setVisibility(View.GONE);
                viewHolder.recommendView.setVisibility(View.GONE);
                setGray(viewHolder, position,false);
                break;
            case 12:
                viewHolder.setVisibility(true);
                viewHolder.tvName.setText(list.get(position).getPayText());
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.empty_order_pay_logo);
                viewHolder.tvAtoshiHint.setText(list.get(position).getDes());
                viewHolder.tvDiscount.setVisibility(View.GONE);
                viewHolder.recommendView.setVisibility(View.GONE);
                // true keeps the description hint visible when the method is available.
                setGray(viewHolder, position,true);
                break;
            case 15://按支付渠道区分
                int payChannel=list.get(position).getPayChannel();
                if(payChannel==1){
                    //支付宝
                    viewHolder.setVisibility(true);
                    viewHolder.clItem.setBackgroundResource(background);
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                    viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                    viewHolder.tvDiscount.setVisibility(View.GONE);
                    viewHolder.recommendView.setVisibility(View.VISIBLE);
                    setGray(viewHolder, position,false);
                }else if(payChannel==2){
                    //微信
                    viewHolder.setVisibility(true);
                    viewHolder.clItem.setBackgroundResource(background);
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                    viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                    viewHolder.tvDiscount.setVisibility(View.GONE);
                    viewHolder.recommendView.setVisibility(View.GONE);
                    setGray(viewHolder, position,false);
                }else {
                    // Hidden rows still run the checked-state step below.
                    viewHolder.setVisibility(false);
                }
                break;
            case 16://微信
                viewHolder.setVisibility(true);
                viewHolder.clItem.setBackgroundResource(background);
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
                viewHolder.tvDiscount.setVisibility(View.GONE);
                viewHolder.recommendView.setVisibility(View.GONE);
                setGray(viewHolder, position,false);
                break;
            default://隐藏
                viewHolder.setVisibility(false);
                break;
        }

        // The bean's checked flag is rewritten on every bind, so it mirrors checkPosition for each
        // row bound so far.
        if(position==checkPosition){
            viewHolder.cb.setChecked(true);
            list.get(position).setChecked(true);
            onCheckedkListener.onChecked(position);
        }else {
            viewHolder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }

        viewHolder.position = position;

    }

    /**
     * Flag 0 marks a method as unavailable: the row turns white at 30% opacity, its checkbox is
     * hidden and unfocusable, and a fixed daily-limit message replaces any hint. Otherwise
     * opacity, checkbox and hint visibility are restored, which matters because recycled holders
     * may still carry the dimmed state.
     */
    private void setGray(PayWayOrderAdapter.ViewHolder viewHolder,int position,final boolean isShowHint){
        if(list.get(position).getFlag()==0){
            viewHolder.clItem.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.clItem.setAlpha(0.3f);
            viewHolder.cb.setFocusable(false);
            viewHolder.cb.setVisibility(View.GONE);
            viewHolder.tvAtoshiHint.setVisibility(View.VISIBLE);
            viewHolder.tvAtoshiHint.setText("今日订单已达上限，请更换其他支付方式或24点后下单");//订单超过上限
        }else{
            if (isShowHint) {
                viewHolder.tvAtoshiHint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAtoshiHint.setVisibility(View.GONE);
            }
            viewHolder.clItem.setAlpha(1f);
            viewHolder.cb.setFocusable(true);
            viewHolder.cb.setVisibility(View.VISIBLE);
            viewHolder.tvDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the position of the row that binding has just marked checked.
     */
    public interface OnCheckedkListener{
        void onChecked(int position);
    }

    /**
     * Must be set before the first bind of the row at checkPosition, since onChecked is called on
     * this field directly.
     */
    public void setOnCheckedkListener(OnCheckedkListener onCheckedkListener){
        this.onCheckedkListener=onCheckedkListener;
    }
}
