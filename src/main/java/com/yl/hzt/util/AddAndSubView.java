/*
 * Builds a horizontal counter from a minus button, a numeric text field and a plus button, all
 * sized from 40 dp. The field's text is the single path for changes: the buttons call setNum,
 * which rewrites the text, and the text watcher then parses it into mNum and tells the listener,
 * so typed and button changes reach it the same way.
 */
package com.yl.hzt.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yl.hzt.R;

/**
 * A number with a minus button before it and a plus button after it; the number can also be
 * typed. It does not go below 0. Every change of the number goes to the OnNumChangeListener.
 */
public class AddAndSubView extends LinearLayout {

	/** Told the number after each change. */
	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	private int mNum;
	private final EditText mNumText;
	private OnNumChangeListener mOnNumChangeListener;

	public AddAndSubView(Context context, int num) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 40 dp in pixels; at density 2 this is 80 px, so each button is 80 by 80 and the field
		// 160 wide.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());

		Button minus = new Button(context);
		minus.setText(R.string.add_and_sub_minus);
		addView(minus, new LayoutParams(size, size));

		mNumText = new EditText(context);
		mNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mNumText.setGravity(Gravity.CENTER);
		mNumText.setSingleLine(true);
		addView(mNumText, new LayoutParams(size * 2, LayoutParams.WRAP_CONTENT));

		Button plus = new Button(context);
		plus.setText(R.string.add_and_sub_plus);
		addView(plus, new LayoutParams(size, size));

		// The watcher is added after this first setText, so the starting value is not reported to
		// the listener.
		mNum = Math.max(num, 0);
		mNumText.setText(String.valueOf(mNum));
		mNumText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int typed;
				try {
					// Empty text counts as 0; text that will not parse, such as a number past the
					// int range, keeps the previous value.
					typed = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					typed = mNum;
				}
				mNum = typed;
				if (mOnNumChangeListener != null) {
					mOnNumChangeListener.onNumChange(AddAndSubView.this, mNum);
				}
			}
		});

		minus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At 0 the minus button does nothing.
				if (mNum > 0) {
					setNum(mNum - 1);
				}
			}
		});
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setNum(mNum + 1);
			}
		});
	}

	public int getNum() {
		return mNum;
	}

	public void setNum(int num) {
		mNum = Math.max(num, 0);
		// This setText fires the watcher, which re-reads mNum from the text and notifies the
		// listener.
		mNumText.setText(String.valueOf(mNum));
		// Puts the cursor after the last digit.
		mNumText.setSelection(mNumText.getText().length());
	}

	public void setOnNumChangeListener(OnNumChangeListener listener) {
		mOnNumChangeListener = listener;
	}
}
