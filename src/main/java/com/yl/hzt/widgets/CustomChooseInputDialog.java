package com.yl.hzt.widgets;

import android.content.Context;
import android.widget.EditText;

import com.yl.hzt.R;

/**
 * CustomChooseDialog with a text box instead of a question: setTitle puts a value in the box
 * (the name to edit) and getTitleValue reads what is there.
 */
public class CustomChooseInputDialog extends CustomChooseDialog {

	private final EditText mInput;

	public CustomChooseInputDialog(Context context) {
		super(context, R.layout.custom_choose_dialog_input);
		mInput = (EditText) findViewById(R.id.et_input);
	}

	@Override
	public void setTitle(String title) {
		mInput.setText(title);
		mInput.setSelection(mInput.getText().length());
	}

	public String getTitleValue() {
		return mInput.getText().toString();
	}
}
