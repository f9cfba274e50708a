package com.yl.hzt.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.yl.hzt.R;

/**
 * A list row that slides sideways to show its delete holders: a swipe left shows right_holder,
 * a swipe right shows left_holder. The row itself goes in with setContentView. The swipes come
 * from ListViewCompat, which hands the touch events of the touched row to onRequireTouchEvent.
 */
public class SlideView extends ViewGroup {

	/** Told when the row starts to slide and when it settles open or shut. */
	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private static final int SETTLE_DURATION = 250;

	private final FrameLayout mContentView;
	private final View mLeftHolder;
	private final View mRightHolder;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private OnSlideListener mOnSlideListener;

	private float mDownX;
	private float mDownY;
	private float mLastX;
	private boolean mDragging;
	private boolean mVerticalGesture;

	public SlideView(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater.from(context).inflate(R.layout.slide_view_merge, this, true);
		mContentView = (FrameLayout) findViewById(R.id.view_content);
		mLeftHolder = findViewById(R.id.left_holder);
		mRightHolder = findViewById(R.id.right_holder);
	}

	/** Puts the row's own view into the slider. */
	public void setContentView(View view) {
		mContentView.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** Slides the row shut. */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/** Puts the row shut at once, as when a recycled row is bound again. */
	public void reset() {
		mScroller.abortAnimation();
		mDragging = false;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = mContentView.getLayoutParams();
		mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : mContentView.getMeasuredHeight();
		int holderHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mLeftHolder.measure(getChildMeasureSpec(widthMeasureSpec, 0, mLeftHolder.getLayoutParams().width), holderHeight);
		mRightHolder.measure(getChildMeasureSpec(widthMeasureSpec, 0, mRightHolder.getLayoutParams().width), holderHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// the holders sit outside the row's bounds; scrolling brings them in
		mLeftHolder.layout(-mLeftHolder.getMeasuredWidth(), 0, 0, height);
		mContentView.layout(0, 0, width, height);
		mRightHolder.layout(width, 0, width + mRightHolder.getMeasuredWidth(), height);
	}

	/**
	 * Takes one touch event of a gesture that began on this row. Answers true while the row is
	 * being slid, so that the list leaves the gesture alone.
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = x;
			mDownY = y;
			mLastX = x;
			mDragging = false;
			mVerticalGesture = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				float dx = Math.abs(x - mDownX);
				float dy = Math.abs(y - mDownY);
				if (mVerticalGesture || (dy > mTouchSlop && dy >= dx)) {
					mVerticalGesture = true;
					return false;
				}
				if (dx <= mTouchSlop) {
					return false;
				}
				mDragging = true;
				mLastX = x;
				getParent().requestDisallowInterceptTouchEvent(true);
				if (mOnSlideListener != null) {
					mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
				}
			}
			int newScrollX = getScrollX() - (int) (x - mLastX);
			newScrollX = Math.max(-mLeftHolder.getWidth(), Math.min(mRightHolder.getWidth(), newScrollX));
			scrollTo(newScrollX, 0);
			mLastX = x;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			int scrollX = getScrollX();
			int dest = 0;
			if (scrollX > mRightHolder.getWidth() / 2) {
				dest = mRightHolder.getWidth();
			} else if (scrollX < -mLeftHolder.getWidth() / 2) {
				dest = -mLeftHolder.getWidth();
			}
			smoothScrollTo(dest);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, dest == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			return true;
		default:
			return mDragging;
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, SETTLE_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
