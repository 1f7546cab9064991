/*
 * Fills a RecyclerView for the order-submission screen. Each row shows a product with one selected
 * SKU: its price, attribute values, purchase limits, a quantity picker and an optional gift list.
 * updata swaps in the product list and the SKU and redraws. onBindDataViewHolder reads each row's
 * product by position, but the SKU data comes from the one shared selectSku. When a row's quantity
 * changes, the product's custom number is set, gift counts are scaled and the string "SUBMIT" is
 * posted on the default EventBus. getProductList returns that same list with the edited
 * quantities.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.view.MaxRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitAdapterNew extends BaseAdapter<Product, SubmitAdapterNew.ViewHolder> {
    private List<Product> productList;
    private List<Product.SkuListBean> selectSkuList;
    /**
     * One SKU shared by all rows; every bound row takes its price, attributes, limits and stock
     * from it.
     */
    private Product.SkuListBean selectSku;
    private LayoutInflater inflater;
    private Context context;
    private boolean isSelectDeduct;
    /**
     * Only the holder created most recently, since each onCreateDataViewHolder call overwrites it;
     * showNotEnoughProducts acts on it alone.
     */
    private ViewHolder holder;

    /**
     * Keeps the given list itself, not a copy, so quantity edits made in rows land in the caller's
     * Product objects.
     */
    public void updata(List<Product> productList, Product.SkuListBean selectSku) {
        this.productList = productList;
        this.selectSku = selectSku;
        notifyDataSetChanged();
    }


    public SubmitAdapterNew(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no binding runs before updata supplies data.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_submit_commodity, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }


    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        // The holder's quantity listener reads this index to find which product to update.
        holder.position = position;
        // With no SKU the row is left unfilled, or keeps a recycled row's old contents.
        if (selectSku == null) {
            return;
        }
        holder.tvPrice.setText(selectSku.getSku().getSkuPrice());

        // Cleared first because the loop appends, and a recycled view would keep old text; the
        // values Red and L give "Red L ".
        holder.tvAttr.setText("");
        for (int i = 0; i < selectSku.getAttr_valueMapList().size(); i++) {
            holder.tvAttr.append(selectSku.getAttr_valueMapList().get(i).getValue().getAttrValueName() + " ");
        }

        holder.tvCommodityName.setText(productList.get(position).getProduct().getProductName());
        // Uses the first image, so each product needs at least one.
        Glide.with(context).load(productList.get(position).getProductImgs().get(0).getProductImgUrl()).into(holder.ivCover);

        Product.SkuListBean.SkuBean skuBean = selectSku.getSku();
        int buyNum = skuBean.getBuyNum();
        // 是否限购
        if (skuBean.getIsLimit() == 1) {
            holder.tvLimitNum.setVisibility(View.VISIBLE);
            holder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), "" + buyNum));
        } else {
            holder.tvLimitNum.setVisibility(View.GONE);
        }

        // 商品名称添加商品标签
        if (productList.get(position).getProduct().getProductLabelUrl() != null) {
            SpannableHelperKt.showImageWithText(productList.get(position).getProduct().getProductName(), "", productList.get(position).getProduct().getProductLabelUrl(), holder.tvCommodityName, R.dimen.sp_16);
        } else {
            holder.tvCommodityName.setText(productList.get(position).getProduct().getProductName());
        }

        // 是否限购
        final boolean isLimit = TextUtils.equals(skuBean.isQuota, "1");
        int skuStock = skuBean.getSkuStock();
        // Stock and flag are saved on the holder so its listener can check edits against them
        // later.
        holder.setQuotaStatus(isLimit, skuStock);

        if (isLimit) {
            try {
                // A quota of "3" caps the picker at 3; an unparsable value, such as null, makes
                // parseInt throw, and the stock becomes the cap.
                holder.npNumber.setMaxValue(Integer.parseInt(skuBean.quotaNumber));
            } catch (Exception e) {
                holder.npNumber.setMaxValue(skuStock);
            }
        } else {
            holder.npNumber.setMaxValue(skuStock);
        }

        holder.npNumber.setNum(productList.get(position).getProduct().getCustomNumber());
        // Gifts show only when send info exists, isSend is 1 and the minor list is non-empty.
        if (productList.get(position).getSendProductInfo() != null && productList.get(position).getSendProductInfo().getIsSend() == 1 && productList.get(position).getSendProductInfo().getProductMinors() != null && productList.get(position).getSendProductInfo().getProductMinors().size() > 0) {
            List<GiftBean> giftBeans = productList.get(position).getSendProductInfo().getProductMinors();
            holder.giftView.setVisibility(View.VISIBLE);
            holder.giftView.setLayoutManager(new LinearLayoutManager(context));
            // A new adapter is made on each bind, so a recycled row drops the gifts of its earlier
            // product.
            CommodityGiftAdapter adapter = new CommodityGiftAdapter(context);
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowNum(true);
            holder.giftView.setAdapter(adapter);
            for (int j = 0; j < giftBeans.size(); j++) {
                GiftBean giftBean = giftBeans.get(j);
                // The count shown is the per-unit send number times the chosen quantity: 2 per
                // unit with 3 chosen shows 6.
                giftBean.setShowNum(giftBean.getSendNum() * productList.get(position).getProduct().getCustomNumber());
            }
            adapter.setData(giftBeans);
        } else {
            holder.giftView.setVisibility(View.GONE);
        }
    }

    public void showNotEnoughProducts(boolean isNotEnough) {
        if (isNotEnough) {
            holder.notEnoughShortage.setVisibility(View.VISIBLE);
        } else {
            holder.notEnoughShortage.setVisibility(View.GONE);
        }
    }

    /**
     * Not static, so its listener can reach productList in the outer adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(com.yz.mall.R.id.num)
        Num npNumber;
        @BindView(com.yz.mall.R.id.tv_attr)
        TextView tvAttr;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;

        @BindView(R.id.tv_limit_num2)
        TextView tvLimitNum2;

        @BindView(R.id.gift_view)
        MaxRecyclerView giftView;
        @BindView(R.id.not_enough_shortage)
        TextView notEnoughShortage;
        private int position;

        private boolean mIsQuota;
        private int mSkuStock;



        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is attached once, when the holder is made. It reads position and the
            // quota fields, so it follows whatever product the holder is bound to at that moment.
            setListener();
        }

        private void setListener() {
            npNumber.setOnTextChangedListener(new Num.OnTextChangedListener() {
                @Override
                public void onTextChanged(String text) {
                    int i = Integer.parseInt(text);
                    // An entry above the stored stock, for example 12 with 10 in stock, brings a
                    // toast and resets the picker to 10.
                    if (i > mSkuStock) {
                        ToastUtils.showToast("已达最大库存数量");
                        npNumber.setNum(mSkuStock);
                    } else {
                        productList.get(position).getProduct().setCustomNumber(npNumber.getNum());
                        EventBus.getDefault().post("SUBMIT");
                        // The second limit notice shows only for quota SKUs once the entry reaches
                        // the picker's maximum: with a maximum of 5, entering 5 shows it.
                        boolean b = mIsQuota && i >= npNumber.getMaxValue();
                        tvLimitNum2.setVisibility(b ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onNumChange(int num) {
                    // 数量变化 购买数量同时变化
                    productList.get(position).getProduct().setCustomNumber(num);
                    // 所有礼品数量同时变化
                    Product product = productList.get(position);
                    // The binding sets a CommodityGiftAdapter on giftView under this same
                    // condition, which is what makes the cast below hold.
                    if (product.getSendProductInfo() != null && product.getSendProductInfo().getIsSend() == 1 && product.getSendProductInfo().getProductMinors() != null && product.getSendProductInfo().getProductMinors().size() > 0) {
                        CommodityGiftAdapter giftAdapter = (CommodityGiftAdapter) giftView.getAdapter();
                        List<GiftBean> giftList = giftAdapter.getList();
                        for (int j = 0; j < giftList.size(); j++) {
                            GiftBean giftBean = giftList.get(j);
                            // The same scaling as at binding, now using the new quantity, so gift
                            // counts follow each change.
                            giftBean.setShowNum(giftBean.getSendNum() * product.getProduct().getCustomNumber());
                        }
                        giftView.getAdapter().notifyDataSetChanged();
                    }

                }
            });
        }

        public void setQuotaStatus(boolean mIsQuota, int mSkuStock) {
            this.mIsQuota = mIsQuota;
            this.mSkuStock = mSkuStock;
        }

    }

    /**
     * The same list passed to updata, holding the quantities edited in the rows.
     */
    public List<Product> getProductList() {
        return productList;
    }
}
