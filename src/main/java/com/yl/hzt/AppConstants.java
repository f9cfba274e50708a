/*
 * Holds the app's server address constants and a set of static helpers that read and write login
 * and profile values in shared preferences through SharedPreferencesUtil. Each helper builds a
 * fresh SharedPreferencesUtil from the given Context and uses one fixed key, so every caller using
 * the same key sees the same stored value. DemoHelper reads the photo and full-name keys to fill
 * in the current chat user, and RatingActivity reads the token for its requests. The static fields
 * currentUser, photo_url_filepath and head_url_filepath are process-wide mutable state shared by
 * every caller.
 */
package com.yl.hzt;

import android.content.Context;

import com.yl.hzt.account.User;
import com.yl.hzt.util.SharedPreferencesUtil;

public class AppConstants {
    /**
     * Not final, so callers may replace it; the three %s slots are filled in order with orderId,
     * type and tradeAmount, e.g. String.format(HOST_PAY_URL, "42", "1", "9.90").
     */
    public static  String HOST_PAY_URL = "http://payment.example/wepay/demo/pay/sign?orderId=%s&type=%s&tradeAmount=%s";
    /**
     * A path fragment rather than a full address, to be appended to a host.
     */
    public static final String MUCODE = "/sec/getLocalQrCode.json";
    public static final String HOST = "http://main.example";
    public static final String HOST_ZIXUN = "http://news.example/message_web/3/zixun";//资讯
    public static final String HOST_PUB = "http://main.example/pub";
    public static final String HOST_SEC = "http://main.example//sec";
    public static final String HOST_REMIND = "http://main.example/remind";
    public static final String HOST_PWEB = "http://main.example/";
    public static final String HOST_ZIXUN_TITLE = "http://news.example/message_web/pub";
    public static final String IMAGE_CACHE_DIR = "blyt/image_cache";//图片缓存
    public static final String HOST_ZTHT_TWO = "http://learn.example/3g/Activity.aspx?u=3";
    public static final String CACHE_DIR = "img";
    public static final String MESSAGE_APP_ID = "YOUR_WECHAT_APP_ID";//微信第三方id
    public static User currentUser;
    public static String photo_url_filepath;
    public static String head_url_filepath;

    /**
     * Reads the "token" key written by putToken; RatingActivity puts this value in both its
     * request URL and its POST parameters.
     */
    public static String getToken(Context context) {
        return SharedPreferencesUtil.Build(context).getStringValue("token");
    }

    public static void putHzPhotoUrl(Context context,String hz_url) {
        SharedPreferencesUtil.Build(context).putStringValue("hz_url", hz_url);
    }
    public static String getHzPhotoUrl(Context context) {
        return SharedPreferencesUtil.Build(context).getStringValue("hz_url");
    }

    public static void putHzFullName(Context context,String name) {
        SharedPreferencesUtil.Build(context).putStringValue("easefullname", name);
    }
    public static String getHzFullName(Context context) {
        return SharedPreferencesUtil.Build(context).getStringValue("easefullname");
    }

    public static void putToken(Context context, String token) {
        SharedPreferencesUtil.Build(context).putStringValue("token", token);
    }

    public static String getUserId(Context context) {
        return SharedPreferencesUtil.Build(context).getStringValue("user_id");
    }

    public static void putUserId(Context context, String user_id) {
        SharedPreferencesUtil.Build(context).putStringValue("user_id", user_id);
    }

    /**
     * Defaults to false, so a device that never stored the flag counts as logged out.
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        return build.getBooleanValue("is_login", false);
    }

    public static void putIsLogin(Context context, boolean is_login) {
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        build.putBooleanValue("is_login",is_login);
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getMessageCount(Context context) {
        return	SharedPreferencesUtil.Build(context).getIntValue("msg_count", 0);
    }

    public static void putMessageCount(Context context, int count) {
        SharedPreferencesUtil.Build(context).putIntValue("msg_count", count);
    }

    /**
     * 返回渠道页面是否是第一次加载
     * @param context
     * @param defalutValue
     * @return
     */
    public static boolean getChannelIsFirstLoad(Context context,boolean defalutValue){
        // The caller chooses the fallback, which is returned until putChannelIsFirstLoad has
        // stored a value.
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        return build.getBooleanValue("channel_is_first_load", defalutValue);
    }

    public static void putChannelIsFirstLoad(Context context,boolean isLoad){
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        build.putBooleanValue("channel_is_first_load", isLoad);
    }
}
