package com.yl.hzt.yjzx;

import android.app.Activity;
import android.view.View;

/**
 * The course screens' share popup: the same popup as com.yl.hzt.widgets.SharePopupWindow.
 */
public class SharePopupWindow extends com.yl.hzt.widgets.SharePopupWindow {

	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}
}
