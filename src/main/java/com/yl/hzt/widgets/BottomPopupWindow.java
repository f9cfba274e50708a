package com.yl.hzt.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yl.hzt.R;

/**
 * Bottom popup over a layout: the rows given go to the caller's click listener; its btn_cancel or
 * a tap outside closes it.
 */
public class BottomPopupWindow {

	// wrapped, not extended: PopupWindow's showAtLocation(IBinder, ...) would make the callers'
	// showAtLocation(findViewById(..), ...) ambiguous
	private final PopupWindow mPopupWindow;

	protected BottomPopupWindow(Activity context, int layoutResId, View.OnClickListener itemsOnClick, int... itemIds) {
		View content = LayoutInflater.from(context).inflate(layoutResId, null);
		for (int id : itemIds) {
			content.findViewById(id).setOnClickListener(itemsOnClick);
		}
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

	/** A view of the popup's layout. */
	protected View findViewById(int id) {
		return mPopupWindow.getContentView().findViewById(id);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
