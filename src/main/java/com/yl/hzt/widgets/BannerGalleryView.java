package com.yl.hzt.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Picture banner that loops: after the last picture comes the first again, by hand or by
 * startAutoScroll. A click hands the listener the picture's position in the caller's adapter.
 */
public class BannerGalleryView extends MyGallery {

	/** Told which banner picture was clicked; position is the caller's adapter position. */
	public interface OnBannerItemClickListener {
		void onBannerItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private SpinnerAdapter mBannerAdapter;
	private OnBannerItemClickListener mBannerItemClickListener;
	private int mAutoScrollInterval;
	private LoopAdapter mLoopAdapter;

	private final Runnable mAutoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (mBannerAdapter != null && mBannerAdapter.getCount() > 1) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			postDelayed(this, mAutoScrollInterval);
		}
	};

	public BannerGalleryView(Context context) {
		this(context, null);
	}

	public BannerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(0);
		setUnselectedAlpha(1f);
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mBannerItemClickListener != null && mBannerAdapter != null && mBannerAdapter.getCount() > 0) {
					int realPosition = position % mBannerAdapter.getCount();
					mBannerItemClickListener.onBannerItemClick(parent, view, realPosition,
							mBannerAdapter.getItemId(realPosition));
				}
			}
		});
	}

	/** Sets the click listener (the callers use this name, the same as the type's). */
	public void OnBannerItemClickListener(OnBannerItemClickListener listener) {
		mBannerItemClickListener = listener;
	}

	/** Shows the adapter's pictures as an endless row, starting at its first picture. */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		mBannerAdapter = adapter;
		if (mLoopAdapter != null) {
			mLoopAdapter.release();
		}
		mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
		super.setAdapter(mLoopAdapter);
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 1) {
			int middle = Integer.MAX_VALUE / 2;
			setSelection(middle - middle % count);
		}
	}

	/** Moves to the next picture every intervalMillis ms, pausing while the banner is touched. */
	public void startAutoScroll(int intervalMillis) {
		mAutoScrollInterval = intervalMillis;
		removeCallbacks(mAutoScrollTask);
		postDelayed(mAutoScrollTask, intervalMillis);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAutoScrollInterval > 0) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				removeCallbacks(mAutoScrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(mAutoScrollTask);
				postDelayed(mAutoScrollTask, mAutoScrollInterval);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScrollInterval > 0) {
			removeCallbacks(mAutoScrollTask);
			postDelayed(mAutoScrollTask, mAutoScrollInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoScrollTask);
		super.onDetachedFromWindow();
	}

	/** Repeats the caller's adapter without end; a single picture is not repeated. */
	private static class LoopAdapter extends BaseAdapter {
		private final SpinnerAdapter mAdapter;
		private final DataSetObserver mObserver;

		LoopAdapter(SpinnerAdapter adapter) {
			mAdapter = adapter;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			};
			mAdapter.registerDataSetObserver(mObserver);
		}

		void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			int count = mAdapter.getCount();
			return count > 1 ? Integer.MAX_VALUE : count;
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position % mAdapter.getCount());
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position % mAdapter.getCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return mAdapter.getView(position % mAdapter.getCount(), convertView, parent);
		}
	}
}
