package com.yl.hzt.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that breaks its lines at any character, so that a line is filled to the edge even
 * where Latin words or digits sit among Chinese text (drug details).
 */
public class WrapTextView extends TextView {

	private CharSequence mRawText = "";
	private boolean mWrapping;
	private int mWrappedWidth = -1;

	public WrapTextView(Context context) {
		super(context);
	}

	public WrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!mWrapping) {
			mRawText = text == null ? "" : text;
			mWrappedWidth = -1;
		}
		super.setText(text, type);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0
				&& available != mWrappedWidth) {
			mWrappedWidth = available;
			mWrapping = true;
			super.setText(wrap(mRawText.toString(), getPaint(), available), BufferType.NORMAL);
			mWrapping = false;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// puts a line break wherever the next character would not fit
	private static String wrap(String text, TextPaint paint, int width) {
		StringBuilder out = new StringBuilder();
		boolean first = true;
		for (String line : text.split("\n", -1)) {
			if (!first) {
				out.append('\n');
			}
			first = false;
			float lineWidth = 0;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				float w = Layout.getDesiredWidth(String.valueOf(c), paint);
				if (lineWidth + w > width && lineWidth > 0) {
					out.append('\n');
					lineWidth = 0;
				}
				out.append(c);
				lineWidth += w;
			}
		}
		return out.toString();
	}
}
