package com.yl.hzt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yl.hzt.R;

/**
 * ListView that loads older rows when pulled down at its top (chat history). Pulled past its
 * header and let go, it keeps the header open and tells the listener; onRefreshCompleteHeader()
 * folds the header again. The header is the list's first header view.
 */
public class DropdownListView extends ListView {

	/** Told when the list is pulled down and let go at its top. */
	public interface OnRefreshListenerHeader {
		void onRefresh();
	}

	// a pull moves the header by this fraction of the finger's move
	private static final float PULL_RATIO = 2f;

	private OnRefreshListenerHeader mRefreshListener;
	private LinearLayout mHeaderView;
	private int mHeaderContentHeight;
	private boolean mRefreshing;
	private float mLastY = -1;

	public DropdownListView(Context context) {
		super(context);
		init(context);
	}

	public DropdownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropdownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dropdown_lv_head, this, false);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		View content = mHeaderView.findViewById(R.id.dropdown_lv_head_content);
		mHeaderContentHeight = content.getLayoutParams().height;
		addHeaderView(mHeaderView, null, false);
	}

	public void setOnRefreshListenerHead(OnRefreshListenerHeader listener) {
		mRefreshListener = listener;
	}

	/** Ends a refresh: the header folds away. */
	public void onRefreshCompleteHeader() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				setSelection(0);
			}
			break;
		default:
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= mHeaderContentHeight && mRefreshListener != null) {
					mRefreshing = true;
					setHeaderHeight(mHeaderContentHeight);
					mRefreshListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
