/*
 * Share entry points for WeChat friends, WeChat Moments and Weibo. Every method, link or picture
 * alike, goes to notAvailable with its target name. notAvailable logs the target with the
 * content's title and URL and shows a short toast saying the same.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.bean.ShareContent;

/**
 * 分享到微信好友、朋友圈和微博。此处没有可用的分享 SDK：只提示当前无法分享，并说出要分享的内容。
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    public void toWechat(ShareContent content, Context context) {
        notAvailable("微信好友", content, context);
    }

    public void picToWechat(ShareContent content, Context context) {
        notAvailable("微信好友", content, context);
    }

    public void toWechatMoment(ShareContent content, Context context) {
        notAvailable("微信朋友圈", content, context);
    }

    public void picToMoment(ShareContent content, Context context) {
        notAvailable("微信朋友圈", content, context);
    }

    public void toWeibo(ShareContent content, Context context) {
        notAvailable("微博", content, context);
    }

    public void picToWeibo(ShareContent content, Context context) {
        notAvailable("微博", content, context);
    }

    private void notAvailable(String target, ShareContent content, Context context) {
        // A null content gives an empty description. A null title or URL inside it prints as
        // "null" through string concatenation.
        String what = content == null ? "" : content.getTitle() + " " + content.getUrl();
        Log.i(TAG, "share to " + target + ": " + what);
        Toast.makeText(context, "暂不支持分享到" + target + "：" + what, Toast.LENGTH_SHORT).show();
    }
}
