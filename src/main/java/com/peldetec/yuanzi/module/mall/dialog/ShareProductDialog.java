/*
 * Shows a bottom popup for sharing a product by link or by a copied share password. The
 * constructor stores the product name, image URL and link. setSharePassWord fills the request map
 * that getPassWord later posts. onCreate builds one ShareContent and one click listener that picks
 * an action from the clicked view's id: the three ShareUtils share methods, copying the password,
 * or closing the popup. For the password, the server's share word is placed on the clipboard and a
 * toast confirms it.
 */
package com.peldetec.yuanzi.module.mall.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ShareUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import java.util.HashMap;

public class ShareProductDialog extends BottomPopupView {

    private Context context;
    private String name, imgUrl, url;
    /**
     * Body of the share-password request. Only setSharePassWord fills it, so without that call the
     * request is sent with an empty map.
     */
    private HashMap<String,Object> map = new HashMap<>();
    private boolean showInviteIcon;

    public ShareProductDialog(@NonNull Context context,String name,String imgUrl,String url) {
        super(context);
        this.context = context;
        this.name = name;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    /**
     * Writes shareType 1 and shareId. Call it before the copy-password button is tapped, and note
     * that repeated calls overwrite the same two keys.
     */
    public ShareProductDialog setSharePassWord(String groupId){
        map.put("shareType",1);
        map.put("shareId" , groupId);
        return this;
    }

    public ShareProductDialog showInviteIcon(boolean showIt){
        this.showInviteIcon = showIt;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // A single ShareContent is reused across clicks. The url is set on every click and each
        // share branch sets its own title, text and image before sharing.
        final ShareContent content = new ShareContent();
        final RadioButton wechat = findViewById(R.id.wechat);
        final RadioButton moment = findViewById(R.id.moment);
        final RadioButton weibo = findViewById(R.id.weibo);
        final TextView cancle = findViewById(R.id.bt_cancle);

        View.OnClickListener onClickListener = v -> {

            content.setUrl(url);
            int id = v.getId();
            if (id == R.id.wechat) {
                content.setContent("我在商城发现了一个好宝贝，赶紧来看看吧！");
                content.setTitle(name);
                content.setImgUrl(imgUrl);
                new ShareUtils().toWechat(content, context);
            } else if (id == R.id.moment) {
                content.setContent(name + "\n我在商城发现了个好宝贝，赶紧来看看吧！");
                content.setImgUrl(imgUrl);
                // For the moment share the title is the text itself, the product name followed by
                // the promotional line.
                content.setTitle(content.getContent());
                new ShareUtils().toWechatMoment(content, context);
            } else if (id == R.id.weibo) {
                content.setContent("我在商城发现了一个好宝贝，赶紧来看看吧！");
                content.setTitle(name);
                content.setImgUrl(imgUrl);
                new ShareUtils().toWeibo(content, context);
            } else if (id == R.id.rb_copy_pw) {
                getPassWord();
            } else {
                // Among the registered views, only bt_cancle reaches this branch.
                this.dismiss();
            }
        };

        wechat.setOnClickListener(onClickListener);
        moment.setOnClickListener(onClickListener);
        weibo.setOnClickListener(onClickListener);
        cancle.setOnClickListener(onClickListener);
        findViewById(R.id.rb_copy_pw).setOnClickListener(onClickListener);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    private void getPassWord(){
        // The map is converted to a request body and sent. On success the share word is copied to
        // the clipboard under this dialog's context and a toast confirms it. Errors are left to
        // MyObserver, and the popup stays open either way.
        RetrofitCommonClient.INSTANCE.getApiService()
                .getSharePassword(NetWorkUtilsKt.mapToRequestBody(map))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<SharePassWord>(context) {
                    @Override
                    public void onSuccess(SharePassWord sharePassWord) {
                        RxClipboardTool.copyText(ShareProductDialog.this.context,sharePassWord.getShareWord());
                        ToastUtils.showToast("复制口令成功，可去微信粘贴");

                    }
                });
    }
}
