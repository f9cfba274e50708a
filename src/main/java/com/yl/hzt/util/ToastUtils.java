/*
 * Shows toasts with a custom background. Every overload ends in showToast(Context, int, String).
 * The resource-id forms look up the string first, the forms without a context use
 * AppApplication.getContext(), and the short and long variants only set the duration.
 * showToastOnUiThread runs the call on the activity's UI thread, so it can be called from other
 * threads.
 */
package com.yl.hzt.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.yl.hzt.R;
import com.yl.hzt.app.AppApplication;

/**
 * 描述：Toast的utility类
 */
public class ToastUtils {
	
	public static void showToast(int resID) {
		showToast(AppApplication.getContext(), Toast.LENGTH_SHORT, resID);
    }
	
	public static void showToast(String text) {
		showToast(AppApplication.getContext(), Toast.LENGTH_SHORT, text);
    }
	
	public static void showToast(Context ctx, int resID) {
        showToast(ctx, Toast.LENGTH_SHORT, resID);
    }

    public static void showToast(Context ctx, String text) {
        showToast(ctx, Toast.LENGTH_SHORT, text);
    }

    public static void showLongToast(Context ctx, int resID) {
        showToast(ctx, Toast.LENGTH_LONG, resID);
    }
    
    public static void showLongToast(int resID) {
        showToast(AppApplication.getContext(), Toast.LENGTH_LONG, resID);
    }

    public static void showLongToast(Context ctx, String text) {
        showToast(ctx, Toast.LENGTH_LONG, text);
    }
    
    public static void showLongToast(String text) {
        showToast(AppApplication.getContext(), Toast.LENGTH_LONG, text);
    }

    public static void showToast(Context ctx, int duration, int resID) {
        // The string is resolved through ctx, so a missing resource id throws here before any
        // toast is built.
        showToast(ctx, duration, ctx.getString(resID));
    }

    public static void showToast(Context ctx, int duration, String text) {
        Toast toast = Toast.makeText(ctx, text, duration);
        View mNextView = toast.getView();
        // getView can return null, so the toast_frame background is applied only when a view
        // exists. Otherwise the toast shows with the platform's default look.
        if(mNextView != null) {
        	mNextView.setBackgroundResource(R.drawable.toast_frame);
        }
        toast.show();
    }
    
    public static void showToastOnUiThread(final Activity ctx, final String text) {
        // A null activity is ignored and no toast appears.
        if (ctx != null) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(ctx, text);
                }
            });
        }
    }

}
