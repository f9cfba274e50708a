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
public class SelectPicPopupWindow extends PopupWindow {

	private final Button mTakePhoto;
	private final Button mPickPhoto;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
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
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AnimBottom);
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
