/*
 * Builds a settings row in code. init adds the views left to right with a weighted empty View
 * between the title group and the right group, then blanks everything through setData. Every
 * setData overload ends in the five-argument one; the overload taking a right picture sets that
 * picture afterwards, because the five-argument form hides it. setImage hides an image for id 0,
 * and setRightText hides the right text when it is empty.
 */
package com.yl.hzt.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.R;

/**
 * One row of a settings list: left icon, title, a tip icon after the title, and on the right a
 * text or a picture and an arrow. A resource id of 0 and an empty text leave that part out.
 */
public class SettingItemView extends LinearLayout {

	private ImageView mLeftIcon;
	private TextView mTitle;
	private ImageView mLeftTipImage;
	private TextView mRightText;
	private ImageView mRightImage;
	private ImageView mRightArrow;

	public SettingItemView(Context context) {
		super(context);
		init(context);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private int dp(int value) {
		// Converts dp to pixels: 48 at density 2 gives 96; the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight(dp(48));
		setPadding(dp(15), 0, dp(15), 0);

		mLeftIcon = new ImageView(context);
		LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLp.rightMargin = dp(10);
		addView(mLeftIcon, iconLp);

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mTitle.setTextColor(getResources().getColor(R.color.widgets_text_dark));
		addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mLeftTipImage = new ImageView(context);
		LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipLp.leftMargin = dp(5);
		addView(mLeftTipImage, tipLp);

		// Width 0 with weight 1 takes all free space, which pushes the views added after it to the
		// right edge.
		addView(new View(context), new LayoutParams(0, 1, 1f));

		mRightText = new TextView(context);
		mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mRightText.setTextColor(getResources().getColor(R.color.widgets_text_gray));
		addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mRightImage = new ImageView(context);
		LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLp.leftMargin = dp(5);
		addView(mRightImage, imageLp);

		mRightArrow = new ImageView(context);
		LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowLp.leftMargin = dp(5);
		addView(mRightArrow, arrowLp);

		// The row starts blank: every image gone and the right text hidden.
		setData(0, "", 0, "", 0);
	}

	/** Keeps the right text already set (BingLiActivity sets it first). */
	public void setData(int leftIconResId, String title, int rightArrowResId) {
		// Reads back the text now shown on the right and passes it on, so only the icons and title
		// change.
		setData(leftIconResId, title, 0, mRightText.getText().toString(), rightArrowResId);
	}

	public void setData(int leftIconResId, String title, String rightText, int rightArrowResId) {
		setData(leftIconResId, title, 0, rightText, rightArrowResId);
	}

	public void setData(int leftIconResId, String title, int leftTipImageResId, int rightImageResId,
			int rightArrowResId) {
		setData(leftIconResId, title, leftTipImageResId, "", rightArrowResId);
		// Has to follow the call above, which always hides mRightImage.
		setImage(mRightImage, rightImageResId);
	}

	public void setData(int leftIconResId, String title, int leftTipImageResId, String rightText,
			int rightArrowResId) {
		setImage(mLeftIcon, leftIconResId);
		mTitle.setText(title);
		setImage(mLeftTipImage, leftTipImageResId);
		setRightText(rightText);
		// The right picture is hidden on every call; only the resource-id overload shows it again.
		setImage(mRightImage, 0);
		setImage(mRightArrow, rightArrowResId);
	}

	public void setLeftTextColor(int color) {
		mTitle.setTextColor(color);
	}

	public void setRightText(String text) {
		mRightText.setText(text);
		// GONE rather than INVISIBLE, so an empty text takes no room.
		mRightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightTextColor(int color) {
		mRightText.setTextColor(color);
	}

	/**
	 * Id 0 clears the drawable as well as hiding the view; GONE also drops its margin from the
	 * row.
	 */
	private static void setImage(ImageView view, int resId) {
		if (resId == 0) {
			view.setImageDrawable(null);
			view.setVisibility(View.GONE);
		} else {
			view.setImageResource(resId);
			view.setVisibility(View.VISIBLE);
		}
	}
}
