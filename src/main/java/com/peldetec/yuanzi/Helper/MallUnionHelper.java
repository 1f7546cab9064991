/*
 * Checks whether a given marketplace client app is installed and sends a goods link either toward
 * that app or to OpenLinkWithOutKt.openLinkWithOut. Each open method calls checkApkExist with one
 * of the package-name fields and branches on the result. The openWPH and openPinDuoDuo installed
 * branches fire an ACTION_VIEW intent from the given Activity.
 */
package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.peldetec.yuanzi.module.common.utils.OpenLinkWithOutKt;

import java.util.HashMap;
import java.util.Map;

public class MallUnionHelper {
    /**
     * Package names probed by checkApkExist; each open method checks exactly one of them.
     */
    private static String PACKAGE_TAOBAO = "com.taobao.taobao";
    private static String PACKAGE_JINGDONG = "com.jingdong.app.mall";
    private static String PACKAGE_WEIPINHUI = "com.achievo.vipshop";
    private static String PACKAGE_PINDUODUO = "com.xunmeng.pinduoduo";

    /**
     *  判断包名是否存在
     * @param packageName 传入包名
     * @return true 存在 false 不存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null context or a null or empty package name counts as not installed, so the package
        // manager is never queried with them.
        if (context == null || TextUtils.isEmpty(packageName))
            return false;

        try {
            // getApplicationInfo throws NameNotFoundException when no package matches.
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
            // those count as installed.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTaoBao(Activity activity, String productUrl) {
        boolean isInstalled = checkApkExist(activity, PACKAGE_TAOBAO);
        if (isInstalled) {
            //说明已安装
            Map<String, String> extra = new HashMap<>();
            extra.put("isv_code","appisvcode");
            extra.put("alibaba","阿里巴巴");
        }else {
            //设备没有安装淘宝客户端 在这里进行处理
            OpenLinkWithOutKt.openLinkWithOut(activity,productUrl);
        }
    }

    /**
     * 跳转京东商品
     */
    public static void openJD(Activity activity, String jdGoodsUrl) {
        boolean isInstalled = checkApkExist(activity, PACKAGE_JINGDONG);
        if (isInstalled){
            //说明设备已安装
            if(TextUtils.isEmpty(jdGoodsUrl)){
                // In the installed case an empty or null link returns here; the fallback branch
                // gets the link as given.
                return;
            }
            if (!jdGoodsUrl.startsWith("http")) {
                jdGoodsUrl = "http://"+jdGoodsUrl;
            }
        }else {
            //设备没有安装京东客户端 在这里进行处理
            OpenLinkWithOutKt.openLinkWithOut(activity,jdGoodsUrl);
        }

    }

    /**
     * 跳转唯品会商品
     */
    public static void openWPH(final Activity activity, String wphGoodsUrl,String webUrl) {
        boolean isInstalled = checkApkExist(activity, PACKAGE_WEIPINHUI);
        if (isInstalled){
            // wphGoodsUrl feeds the app intent, while webUrl is used only by the fallback.
            Uri uri = Uri.parse(wphGoodsUrl);
            Intent vipIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK with CLEAR_TASK starts the target in its own task, clearing any activities
            // already in that task first.
            vipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(vipIntent);
        }else {
            //设备没有安装唯品会客户端 在这里进行处理
            OpenLinkWithOutKt.openLinkWithOut(activity,webUrl);
        }
    }

    /**
     * 跳转拼多多商品
     */
    public static void openPinDuoDuo(Activity activity, String pddGoodsUrl) {
        boolean isInstalled = checkApkExist(activity, PACKAGE_PINDUODUO);
        if (isInstalled){
            // 把网页链接换成拼多多客户端的 scheme
            pddGoodsUrl = pddGoodsUrl.replace("https://mobile.yangkeduo.com","pinduoduo://com.xunmeng.pinduoduo");
            Uri uri = Uri.parse(pddGoodsUrl);
            Intent pddIntent = new Intent(Intent.ACTION_VIEW,uri);
            pddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(pddIntent);
        }else {
            //设备没有安装拼多多客户端 在这里进行处理
            OpenLinkWithOutKt.openLinkWithOut(activity,pddGoodsUrl);
        }
    }
}
