package com.yl.hzt.widgets;

import android.app.Activity;
import android.view.View;

import com.yl.hzt.R;

/**
 * Bottom popup to share a page: the rows ll_weixin (WeChat friend) and ll_weixin_friends
 * (Moments) go to the caller's click listener; cancel or a tap outside closes it.
 */
public class SharePopupWindow extends BottomPopupWindow {

	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.share_dialog, itemsOnClick, R.id.ll_weixin, R.id.ll_weixin_friends);
	}
}
