/*
 * Builds a two-button dialog from a layout: the constructor sets the layout under the CustomDialog
 * style and looks up the title text and both buttons by id. The setters forward text and click
 * listeners to those views. A subclass can pass its own layout, which needs btn_positive and
 * btn_negative.
 */
package com.yl.hzt.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yl.hzt.R;

/**
 * Dialog that asks a question (setTitle) and offers OK and cancel; the caller's listeners decide
 * what each button does, dismissing included.
 */
public class CustomChooseDialog extends Dialog {

	private TextView mTitle;
	private final Button mPositive;
	private final Button mNegative;

	public CustomChooseDialog(Context context) {
		this(context, R.layout.custom_choose_dialog);
	}

	protected CustomChooseDialog(Context context, int layoutResId) {
		super(context, R.style.CustomDialog);
		// The content view is set before the lookups, because findViewById searches that view.
		setContentView(layoutResId);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mPositive = (Button) findViewById(R.id.btn_positive);
		mNegative = (Button) findViewById(R.id.btn_negative);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		mPositive.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		mNegative.setOnClickListener(listener);
	}
}
