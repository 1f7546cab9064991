/*
 * Shows a product's description as a list of rows that all use one item layout. Each row is an
 * image, a video cover, a block of HTML text or a clickable link. The row kind comes from each
 * bean's type value. onBindDataViewHolder then shows or hides the image and text views and resets
 * the click listeners for that kind, because a recycled holder keeps whatever the last bound kind
 * set. Images open a full-screen preview on tap and are scanned for a QR code on long press;
 * videos start VideoPlayActivity. updata swaps the whole list at once.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldetec.yuanzi.Bean.ProductDetailResource;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.VideoPlayActivity;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.ui.WebActivity;

import java.util.List;

public class CommodityDetailAdapter extends BaseAdapter<ProductDetailResource.ProductDescriptionListBean, CommodityDetailAdapter.ViewHolder> {
    /**
     * These are the row kinds, matched against the bean's type value; any other value falls back
     * to ITEM_TYPE_TEXT.
     */
    public static final int ITEM_TYPE_IMAGE = 1;
    public static final int ITEM_TYPE_VIDEO = 2;
    public static final int ITEM_TYPE_TEXT = 3;
    public static final int ITEM_TYPE_URL = 4;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; while it is null the adapter reports zero rows.
     */
    private List<ProductDetailResource.ProductDescriptionListBean> list;
    private Context context;

    /**
     * Leaves list null, so getItemCount returns 0 until updata supplies data.
     */
    public CommodityDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 有参构造
     *
     * @param list
     * @param context
     */
    public CommodityDetailAdapter(List<ProductDetailResource.ProductDescriptionListBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds every row; passing null empties the view.
     */
    public void updata(List<ProductDetailResource.ProductDescriptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 1 to 4 maps to the same constant. A null entry, or an unknown type such as 7,
        // is shown as a text row.
        if (list.get(position) != null)
            switch (list.get(position).getType()) {
                case ITEM_TYPE_IMAGE:
                    return ITEM_TYPE_IMAGE;
                case ITEM_TYPE_VIDEO:
                    return ITEM_TYPE_VIDEO;
                case ITEM_TYPE_TEXT:
                    return ITEM_TYPE_TEXT;
                case ITEM_TYPE_URL:
                    return ITEM_TYPE_URL;
                default:
                    return ITEM_TYPE_TEXT;
            }
        else return ITEM_TYPE_TEXT;
    }

    @Override
    public CommodityDetailAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Every kind inflates the same layout; the bind step decides which of its two views show,
        // so viewType is not used here.
        View view = inflater.inflate(R.layout.item_commodity_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(CommodityDetailAdapter.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_IMAGE:
                // The text is blanked but left visible, so a holder last used for a text row does
                // not keep old HTML above the image.
                holder.tvCommodityDetail.setVisibility(View.VISIBLE);
                holder.tvCommodityDetail.setText("");
                holder.iv_commodity_detail.setVisibility(View.VISIBLE);
                // Long press tries to read a QR code from whatever the ImageView holds at that
                // moment.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // 图片未加载完成或不是位图时无法识别二维码
                        if (!(holder.iv_commodity_detail.getDrawable() instanceof BitmapDrawable)) {
                            // Returning true consumes the long press even when nothing is scanned,
                            // so no click fires after it.
                            return true;
                        }
                        Bitmap bitmap = ((BitmapDrawable) holder.iv_commodity_detail.getDrawable()).getBitmap();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Copies the whole bitmap into one ARGB int per pixel; a 600x400 image
                        // gives 240000 ints, which RGBLuminanceSource turns into grey levels for
                        // the binarizer.
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        QRCodeReader reader = new QRCodeReader();
                        Result result = null;
                        // Each decode failure is printed and leaves result null, so an image with
                        // no readable code does nothing.
                        try {
                            result = reader.decode(binaryBitmap);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            // The decoded text is passed as the url extra exactly as read.
                            context.startActivity(new Intent(context, WebActivity.class)
                                    .putExtra("url", result.getText()));
                        }
                        return true;
                    }
                });
                // Tap previews this row's full image URL; position is the one captured when the
                // row was bound.
                holder.itemView.setOnClickListener(view -> {
                    //预览图片
                    ImagePreview
                            .getInstance()
                            .setContext(context)
                            .setImage(list.get(position).getProductImgUrl())
                            .setEnableDragClose(true)
                            .start();
                });
                // dontAnimate skips Glide's fade, so a recycled ImageView switches straight to the
                // new picture.
                Glide.with(context)
                        .load(list.get(position).getProductImgUrl())
                        .dontAnimate()
                        .into(holder.iv_commodity_detail);
                break;
            case ITEM_TYPE_VIDEO:
                holder.tvCommodityDetail.setVisibility(View.VISIBLE);
                holder.tvCommodityDetail.setText("");
                holder.iv_commodity_detail.setVisibility(View.VISIBLE);
                // Removes the QR long-press listener that a recycled image holder may still carry.
                holder.itemView.setOnLongClickListener(null);
                // Tap plays the video URL, while the ImageView shows the separate cover image URL.
                holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, VideoPlayActivity.class)
                        .putExtra("url", list.get(position).getProductVideoUrl())));
                Glide.with(context)
                        .load(list.get(position).getProductVideoImgUrl())
                        .dontAnimate()
                        .into(holder.iv_commodity_detail);
                break;
            case ITEM_TYPE_TEXT:
                // Both listeners are removed so a holder reused from an image or video row stops
                // reacting to taps.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                holder.iv_commodity_detail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(list.get(position).getProductDescription())) {
                    Spanned spanned = null;
                    // On API 24 and above the flags overload is used; older devices only have the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(list.get(position).getProductDescription(), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(list.get(position).getProductDescription());
                    }
                    holder.tvCommodityDetail.setText(spanned);
                    holder.tvCommodityDetail.setVisibility(View.VISIBLE);
                } else {
                    // An empty or null description hides the text view as well, so the row shows
                    // nothing.
                    holder.tvCommodityDetail.setVisibility(View.GONE);
                    holder.tvCommodityDetail.setText("");
                }
                break;
            case ITEM_TYPE_URL:
                holder.iv_commodity_detail.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                if (!TextUtils.isEmpty(list.get(position).getProductUrl())) {
                    holder.tvCommodityDetail.setVisibility(View.VISIBLE);
                    holder.tvCommodityDetail.setMovementMethod(LinkMovementMethod.getInstance());// 一定记得加上这句话
                    // The spans from getClickableSpan only receive taps because the movement
                    // method set above routes touches to them.
                    holder.tvCommodityDetail.setText(getClickableSpan(list.get(position).getProductUrl()));
                } else {
                    holder.tvCommodityDetail.setVisibility(View.GONE);
                    holder.tvCommodityDetail.setText("");
                }

                break;
        }
    }

    //获取SpannableString对象
    private SpannableString getClickableSpan(String url) {
        //设置下划线文字
        SpannableString spanText = new SpannableString(url);
        // All three spans cover the whole string, from 0 to url.length(). SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps them from growing when text is inserted at either end.
        spanText.setSpan(new UnderlineSpan(), 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping hands the raw string to the system as an ACTION_VIEW URI, so whichever app
        // handles that URI opens it.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //链接跳转
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Holds the single image view and single text view of the shared row layout; ButterKnife.bind
     * fills both fields through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_commodity_detail)
        ImageView iv_commodity_detail;
        @BindView(R.id.tv_commodity_detail)
        TextView tvCommodityDetail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
