// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.widget): the chat screen's title bar (back, title, right icon), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {

	private final TextView leftText;
	private final TextView titleView;
	private final ImageView rightImage;

	public EaseTitleBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);

		// The back control is a text label, and this class has no setLeftImageResource. EaseUI's
		// title bar shows a back icon that can be changed.
		leftText = new TextView(context);
		leftText.setText("返回");
		addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		rightImage = new ImageView(context);
		rightImage.setVisibility(View.INVISIBLE);
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		addView(rightImage, new LayoutParams(size, size));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	/** Shows the right icon. */
	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
		rightImage.setVisibility(View.VISIBLE);
	}

	public void setRightLayoutClickListener(View.OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}
}
