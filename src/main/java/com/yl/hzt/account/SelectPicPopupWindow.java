package com.yl.hzt.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.yl.hzt.R;
import com.yl.hzt.widgets.BottomPopupWindow;

/**
 * Bottom popup to choose a picture's source: btn_take_photo (camera) and btn_pick_photo (album)
 * go to the caller's click listener; cancel or a tap outside closes it.
 */
public class SelectPicPopupWindow extends BottomPopupWindow {

	private final Button mTakePhoto;
	private final Button mPickPhoto;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.alert_dialog, itemsOnClick, R.id.btn_take_photo, R.id.btn_pick_photo);
		mTakePhoto = (Button) findViewById(R.id.btn_take_photo);
		mPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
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
