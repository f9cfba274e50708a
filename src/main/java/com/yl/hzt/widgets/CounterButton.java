package com.yl.hzt.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.yl.hzt.R;

/**
 * Button that asks for an SMS code and then counts down before it can be used again. Its idle
 * text is "获取验证码" (the screens compare against it); while counting it shows the seconds left.
 * A click goes to the OnTimerCountClickListener; startTimer starts the count, stopTimerCount ends
 * it early.
 */
public class CounterButton extends Button {

	/** Told of a click on the button. */
	public interface OnTimerCountClickListener {
		VerificationInfo onClick(View v);
	}

	private long mMillisInFuture = 60000;
	private long mCountDownInterval = 1000;
	private CountDownTimer mTimer;
	private OnTimerCountClickListener mOnTimerCountClickListener;
	private Drawable mIdleBackground;

	public CounterButton(Context context) {
		super(context);
		init();
	}

	public CounterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CounterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (TextUtils.isEmpty(getText())) {
			setText(R.string.counter_button_idle);
		}
		mIdleBackground = getBackground();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTimerCountClickListener != null) {
					mOnTimerCountClickListener.onClick(v);
				}
			}
		});
	}

	public void setOnTimerCountClickListener(OnTimerCountClickListener listener) {
		mOnTimerCountClickListener = listener;
	}

	/** Sets how long the count runs and how often it shows the time left, both in ms. */
	public void setTimeCount(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountDownInterval = countDownInterval;
	}

	/** Starts the count; the button is off until it ends. */
	public void startTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		setEnabled(false);
		mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText(getResources().getString(R.string.counter_button_counting,
						(int) ((millisUntilFinished + 999) / 1000)));
			}

			@Override
			public void onFinish() {
				mTimer = null;
				toIdle();
			}
		};
		mTimer.start();
	}

	/** Ends the count at once. */
	public void stopTimerCount() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		toIdle();
	}

	private void toIdle() {
		setText(R.string.counter_button_idle);
		setBackgroundDrawable(mIdleBackground);
		setEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDetachedFromWindow();
	}
}
