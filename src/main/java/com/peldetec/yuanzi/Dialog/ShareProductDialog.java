/*
 * Shows a bottom sharing popup for a product with two modes: a link share to WeChat, Moments or
 * Weibo, and a poster image when the product has poster content. A single click listener sends
 * each tap to shareCommon while the poster view is hidden, and to sharePoster once it is visible.
 * The poster button fetches an invite code, appends it to the share URL and fills the poster,
 * which turns poster mode on. The copy-password option fetches a share phrase from the server and
 * puts it on the clipboard.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.Bean.InviteData;
import com.peldetec.yuanzi.Bean.ProductShare;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.BitmapUtils;
import com.peldetec.yuanzi.Utils.ImageUtils;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.helper.ProductHelperKt;
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ShareUtils;
import com.peldetec.yuanzi.module.common.utils.StringUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.HashMap;

public class ShareProductDialog extends BottomPopupView {

    private Context context;
    /**
     * Poster container. It stays null unless product.posterContent is non-null, and while it is
     * null every click goes to shareCommon.
     */
    ViewGroup vPoster;
    /**
     * shareUrl is changed in place when an invite code arrives, and the poster's QR code is built
     * from that changed value.
     */
    ProductShare product;
    private boolean isVisible = true;
    private View.OnClickListener mClickListener;

    public ShareProductDialog(@NonNull Context context, ProductShare product) {
        super(context);
        this.context = context;
        this.product = product;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioButton wechat = findViewById(R.id.wechat);
        RadioButton moment = findViewById(R.id.moment);
        RadioButton weibo = findViewById(R.id.weibo);
        TextView cancle = findViewById(R.id.bt_cancle);

        // The mode is chosen at each click from vPoster's visibility. Only initPoster sets it to
        // VISIBLE, after the invite-code request succeeds.
        mClickListener = view -> {
            if (vPoster != null && vPoster.getVisibility() == VISIBLE) {
                sharePoster(view);
            } else {
                shareCommon(view);
            }
        };

        // The poster button and the poster view exist only for products with poster content.
        // Otherwise the poster button keeps the layout's default visibility and has no listener.
        if (product.posterContent != null) {
            RadioButton poster = findViewById(R.id.poster);
            poster.setVisibility(VISIBLE);
            poster.setOnClickListener(mClickListener);

            vPoster = findViewById(R.id.clPoster);
        }

        wechat.setOnClickListener(mClickListener);
        moment.setOnClickListener(mClickListener);
        weibo.setOnClickListener(mClickListener);
        cancle.setOnClickListener(mClickListener);

        // Wired no matter what poster content there is. The link-mode handler checks posterContent
        // for null before reading it, but the poster-mode handler reads it directly.
        View rbCopyPassword = findViewById(R.id.rb_copy_pw);
        rbCopyPassword.setOnClickListener(mClickListener);
    }

    private void sharePoster(View view) {
        // Renders the poster layout as currently shown into one bitmap, which every target below
        // shares or saves.
        Bitmap bitmap = BitmapUtils.getBitmap(vPoster);
        ShareContent shareContent = new ShareContent();
        shareContent.setImgData(bitmap);
        // Cancel has no case here, so in poster mode it only dismisses. Every branch ends in the
        // dismiss() below.
        switch (view.getId()) {
            case R.id.moment:
                new ShareUtils().picToMoment(shareContent, context);
                break;
            case R.id.wechat:
                new ShareUtils().picToWechat(shareContent, context);
                break;
            case R.id.download:
                download(bitmap);
                // The toast is shown right away, while the gallery save runs on the separate
                // thread started by download().
                ToastUtils.showToast("保存成功");
                break;
            case R.id.rb_copy_pw:
                getPassWord(product.posterContent.shareType, product.posterContent.shareId, product.posterContent.productType);
                break;
        }
        dismiss();
    }

    private void download(Bitmap bitmap) {
        // The save runs off the UI thread. The name carries the current time in milliseconds, so
        // each save gets a fresh file name.
        new Thread(() -> ImageUtils.saveBmp2Gallery(context, bitmap, "poster_" + System.currentTimeMillis())).start();
    }

    private void shareCommon(View view) {
        ShareContent shareContent = new ShareContent();
        shareContent.setUrl(product.shareUrl);
        String title = product.name;
        String imgUrl = product.imgUrl;
        // Each share case builds its own title and content and then dismisses the popup. Cancel
        // dismisses without sharing.
        switch (view.getId()) {
            case R.id.moment:
                // For Moments the product name is folded into the content, and that content is
                // reused as the title.
                shareContent.setContent(title + "\n" + "我在商城发现了个好宝贝，赶紧来看看吧！");
                shareContent.setTitle(shareContent.getContent());
                shareContent.setImgUrl(imgUrl);
                new ShareUtils().toWechatMoment(shareContent, context);
                dismiss();
                break;
            case R.id.wechat:
                shareContent.setContent("我在商城发现了一个好宝贝，赶紧来看看吧！");
                shareContent.setTitle(title);
                shareContent.setImgUrl(imgUrl);
                new ShareUtils().toWechat(shareContent, context);
                dismiss();
                break;
            case R.id.weibo:
                shareContent.setContent("我在商城发现了一个好宝贝，赶紧来看看吧！");
                shareContent.setTitle(title);
                shareContent.setImgUrl(imgUrl);
                new ShareUtils().toWeibo(shareContent, context);
                dismiss();
                break;
            case R.id.bt_cancle:
                dismiss();
                break;

            // Does not dismiss. It switches the panel to poster options and shows a download
            // button routed through the same listener. The poster itself appears only after the
            // invite-code request succeeds.
            case R.id.poster:
                ((TextView) findViewById(R.id.tv1)).setText("分享当前图片到");
                findViewById(R.id.weibo).setVisibility(GONE);
                findViewById(R.id.poster).setVisibility(GONE);
                findViewById(R.id.rb_copy_pw).setVisibility(GONE);
                RadioButton download = findViewById(R.id.download);
                download.setVisibility(VISIBLE);
                download.setOnClickListener(mClickListener);
                //获取邀请码
                getInviteCode();
                break;
            // Does not dismiss, so the popup stays open while the password request runs.
            case R.id.rb_copy_pw:
                if (product.posterContent != null) {
                    getPassWord(product.posterContent.shareType, product.posterContent.shareId, product.posterContent.productType);
                }
                break;
        }
    }

    /**
     * The empty override replaces the base onDismiss body and does not call super.
     */
    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    private void getInviteCode() {
        // Posts the stored "token" preference with an empty body. The Observable is composed
        // through RxHelper.observableIO2Main before the observer is subscribed.
        RetrofitClient.INSTANCE.getApiService().inviteData(PrefTool.getString("token"), new Empty()).compose(RxHelper.<InviteData>observableIO2Main(context)).subscribe(new MyObserver<InviteData>(context) {
            @Override
            public void onSuccess(InviteData inviteData) {
                // The code is appended before initPoster so that the QR code encodes the URL with
                // the invite code in it.
                product.shareUrl += "&inviteCode=" + inviteData.getInviteCode();
                initPoster(inviteData);
            }

            @Override
            public void onFailure(int code, String message) {
                // After the base failure handling the popup closes, because poster mode cannot be
                // shown without an invite code. onError does the same.
                super.onFailure(code, message);
                ShareProductDialog.this.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShareProductDialog.this.dismiss();
            }
        });
    }

    private void initPoster(InviteData inviteData) {
        // Making vPoster visible is what switches later clicks over to sharePoster.
        vPoster.setVisibility(VISIBLE);
        ProductShare.PosterContent posterContent = product.posterContent;
        ((TextView) findViewById(R.id.tv_invite_code)).setText("邀请码：" + inviteData.getInviteCode());
        ((TextView) findViewById(R.id.tvTitle)).setText(spanMallType(ProductHelperKt.getMallSite(posterContent.mallSite), posterContent.title));
        // The coupon label shows only for a value that is non-empty and not the literal strings
        // "0.0" or "null". The value is formatted through stringToBigDecimalStr with 2 as its
        // second argument.
        if (!TextUtils.isEmpty(posterContent.couponValue) && !TextUtils.equals(posterContent.couponValue, "0.0") && !TextUtils.equals(posterContent.couponValue, "null")) {
            TextView tvCoupon = findViewById(R.id.tvCoupon);
            tvCoupon.setVisibility(VISIBLE);
            tvCoupon.setText(StringUtils.stringToBigDecimalStr(posterContent.couponValue, 2) + "元券");
        }

        TextView tvNow = findViewById(R.id.tvPriceDiscount);
        TextView tvOld = findViewById(R.id.tvPriceOrigin);
        String priceText;
        // A discount is shown only when both prices are present and differ, and the original price
        // is then struck through. Example: origin "99", discount "79" shows ¥79 large and ¥99
        // crossed out. An empty discount, or one equal to the origin, shows the origin price alone
        // and hides tvOld.
        if (!TextUtils.isEmpty(posterContent.priceOrigin) && !TextUtils.isEmpty(posterContent.priceDiscount) && !TextUtils.equals(posterContent.priceDiscount, posterContent.priceOrigin)) {
            priceText = posterContent.priceDiscount;
            tvOld.setVisibility(VISIBLE);
            tvOld.setText("¥" + StringUtils.stringToBigDecimalStr(posterContent.priceOrigin, 2));
            tvOld.setPaintFlags(tvOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceText = posterContent.priceOrigin;
            tvOld.setVisibility(View.GONE);
        }
        tvNow.setText(spanText("¥" + StringUtils.stringToBigDecimalStr(priceText, 2)));
        // Glide is bound to this view's lifecycle, and ic_no_picture replaces an image that fails
        // to load.
        Glide.with(this).load(product.imgUrl).error(R.drawable.ic_no_picture).into(((ImageView) findViewById(R.id.ivPoster)));
        // Encodes the share URL, with the invite code already appended, as a 300 by 300 QR bitmap.
        // It is loaded only if creation returned a bitmap.
        Bitmap bitmap = CodeCreator.createQRCode(product.shareUrl, 300, 300, null);
        if (bitmap != null) {
            Glide.with(this).asBitmap().load(bitmap).error(R.drawable.ic_no_picture).into(((ImageView) findViewById(R.id.ivQRCode)));
        }
    }

    /**
     * The span covers only index 0 to 1, the currency sign built in by initPoster. It takes the
     * qb_px_21 size, and the digits keep the view's own text size.
     */
    private Spannable spanText(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int size = Math.round(getResources().getDimension(R.dimen.qb_px_21));
        builder.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The rounded red background covers only the mall label, from 0 to mallType.length() of the
     * joined text. Example: a 2-character label followed by the name gets the span over indices 0
     * to 2.
     */
    private Spannable spanMallType(String mallType, String productName) {
        RoundBackgroundColorSpan backgroundColorSpan = new RoundBackgroundColorSpan(context.getResources().getColor(R.color.color_D12E1B), context.getResources().getColor(R.color.color_D12E1B), Math.round(context.getResources().getDimension(R.dimen.qb_px_14)));
        Spannable fullMallText = new SpannableString(mallType + productName);
        fullMallText.setSpan(backgroundColorSpan, 0, mallType.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return fullMallText;
    }

    /**
     * Sends shareType, shareId and productType as the request body. On success it copies the
     * returned share word to the clipboard and shows a toast. No failure override is given here.
     */
    private void getPassWord(int shareType, String shareId, int productType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("shareType", shareType);
        hashMap.put("shareId", shareId);
        hashMap.put("productType", productType);

        RetrofitCommonClient.INSTANCE.getApiService().getSharePassword(NetWorkUtilsKt.mapToRequestBody(hashMap)).compose(RxHelper.<SharePassWord>observableIO2Main(context)).subscribe(new MyObserver<SharePassWord>(context) {
            @Override
            public void onSuccess(SharePassWord sharePassWord) {
                RxClipboardTool.copyText(ShareProductDialog.this.context, sharePassWord.getShareWord());
                ToastUtils.showToast("复制口令成功，可去微信粘贴");
            }
        });
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share2;
    }
}
