package com.yl.hzt.cityplace;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yl.hzt.R;

/**
 * Small loading dialog: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/** Sets the message under the spinner. */
	public void setMessage(String message) {
		TextView text = (TextView) findViewById(R.id.id_tv_loadingmsg);
		text.setText(message);
	}
}
