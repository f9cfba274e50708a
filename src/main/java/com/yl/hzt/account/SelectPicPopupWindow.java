package com.yl.hzt.account;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.yl.hzt.R;

/**
 * Bottom popup to choose a picture's source: btn_take_photo (camera) and btn_pick_photo (album)
 * go to the caller's click listener; cancel or a tap outside closes it.
 */
public class SelectPicPopupWindow {

	// wrapped, not extended: PopupWindow's showAtLocation(IBinder, ...) would make the callers'
	// showAtLocation(findViewById(..), ...) ambiguous
	private final PopupWindow mPopupWindow;

	private final Button mTakePhoto;
	private final Button mPickPhoto;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View content = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		mTakePhoto = (Button) content.findViewById(R.id.btn_take_photo);
		mPickPhoto = (Button) content.findViewById(R.id.btn_pick_photo);
		mTakePhoto.setOnClickListener(itemsOnClick);
		mPickPhoto.setOnClickListener(itemsOnClick);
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

	/** Sets the texts of the camera and the album buttons. */
	public void setTexts(String takePhoto, String pickPhoto) {
		mTakePhoto.setText(takePhoto);
		mPickPhoto.setText(pickPhoto);
	}

	/** Sets the text of the album button. */
	public void set_btn_pick_photo(String text) {
		mPickPhoto.setText(text);
	}
}
