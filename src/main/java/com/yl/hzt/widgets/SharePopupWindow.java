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
public class SharePopupWindow extends PopupWindow {

	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View content = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		content.findViewById(R.id.ll_weixin).setOnClickListener(itemsOnClick);
		content.findViewById(R.id.ll_weixin_friends).setOnClickListener(itemsOnClick);
		content.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AnimBottom);
	}
}
