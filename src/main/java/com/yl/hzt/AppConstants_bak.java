/*
 * Keeps an alternate set of server addresses alongside the same static preference helpers as
 * AppConstants. Its helpers use the identical keys "token", "user_id", "is_login" and "msg_count",
 * so values written through either class are read back by the other, while its host constants
 * point elsewhere.
 */
package com.yl.hzt;

import android.content.Context;

import com.yl.hzt.account.User;
import com.yl.hzt.util.SharedPreferencesUtil;

public class AppConstants_bak {
    /**
     * Non-final like its AppConstants counterpart; the three %s slots take orderId, type and
     * tradeAmount in that order.
     */
    public static  String HOST_PAY_URL = "http://payment.example/wepay/demo/pay/sign?orderId=%s&type=%s&tradeAmount=%s";
    public static final String HOST = "http://legacy.example/pweb/";
    public static final String HOST_SEC = "http://legacy.example/pweb///sec";
    public static final String HOST_PWEB = "http://legacy.example/pweb//";
    public static final String CACHE_DIR = "img";
    /**
     * A separate static slot from AppConstants.currentUser; setting one does not set the other.
     */
    public static User currentUser;
    public static String photo_url_filepath;
    public static String head_url_filepath;

    public static String getToken(Context context) {
        return SharedPreferencesUtil.Build(context).getStringValue("token");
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
     * Falls back to false when the key was never written.
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        return build.getBooleanValue("is_login", false);
    }

    public static void putIsLogin(Context context, boolean is_login) {
        SharedPreferencesUtil build = SharedPreferencesUtil.Build(context);
        build.putBooleanValue("is_login",is_login);
    }

    public static int getMessageCount(Context context) {
        return	SharedPreferencesUtil.Build(context).getIntValue("msg_count", 0);
    }

    public static void putMessageCount(Context context, int count) {
        SharedPreferencesUtil.Build(context).putIntValue("msg_count", count);
    }
}
