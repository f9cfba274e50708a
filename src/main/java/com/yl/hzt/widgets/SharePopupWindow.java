package com.yl.hzt.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yl.hzt.R;

/**
 * Bottom popup to share a page: the rows ll_weixin (WeChat friend) and ll_weixin_friends
 * (Moments) go to the caller's click listener; cancel or a tap outside closes it.
 */
public class SharePopupWindow {

	// wrapped, not extended: PopupWindow's showAtLocation(IBinder, ...) would make the callers'
	// showAtLocation(findViewById(..), ...) ambiguous
	private final PopupWindow mPopupWindow;

	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View content = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		content.findViewById(R.id.ll_weixin).setOnClickListener(itemsOnClick);
		content.findViewById(R.id.ll_weixin_friends).setOnClickListener(itemsOnClick);
		content.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
