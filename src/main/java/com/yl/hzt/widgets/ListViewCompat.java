package com.yl.hzt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows may be SlideViews: the touch events of a gesture are handed to the row it
 * began on, and while that row slides the list does not scroll. getPosition() tells which row was
 * touched last, so that a click on a row's holder knows its row.
 */
public class ListViewCompat extends ListView {

	private int mPosition = INVALID_POSITION;
	private SlideView mFocusedItemView;
	private boolean mSliding;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The adapter position of the row touched last, or -1 when none was. */
	public int getPosition() {
		return mPosition;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mSliding = false;
			mFocusedItemView = null;
			mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (mPosition != INVALID_POSITION) {
				View child = getChildAt(mPosition - getFirstVisiblePosition());
				if (child instanceof SlideView) {
					mFocusedItemView = (SlideView) child;
				}
			}
		}
		if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(ev)) {
			if (!mSliding) {
				// the row took the gesture: the list and its children let go of it
				mSliding = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
