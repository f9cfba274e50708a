/*
 * Draws a month calendar straight onto a Canvas. mYear and mMonth (1-12) pick the month, and after
 * construction only showCalendar changes them; lastMonth and nextMonth roll the year over there.
 * Marks and backgrounds sit in two maps keyed by the zero-padded string from dateKey, so onDraw
 * finds each day by building the same key. Every change calls invalidate, and onDraw works out the
 * whole layout again from the current size.
 */
package com.yl.hzt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yl.hzt.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Month grid for daily sign-in: a row of weekday names, then the days of one month, Sunday
 * first. Days can carry a mark (signed days) and a background picture. It starts on the current
 * month; lastMonth, nextMonth and showCalendar change the month and tell the listener.
 * Dates are given as yyyy-MM-dd.
 */
public class SignCalendar extends View {

	/** Told the year and month (1-12) that the grid shows after a change. */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	// mark pictures by mark id
	private static final int[] MARK_RES = { R.drawable.calendar_bg_tag };
	/**
	 * Six rows hold any month: a 31-day month starting on Saturday fills indexes 6 to 36, which
	 * are rows 0 to 5.
	 */
	private static final int WEEK_ROWS = 6;
	/**
	 * Month and day may have one or two digits.
	 */
	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	private int mYear;
	private int mMonth;
	/**
	 * Mark id by day key; mDayBgs holds a background resource by the same key.
	 */
	private final Map<String, Integer> mMarks = new HashMap<String, Integer>();
	private final Map<String, Integer> mDayBgs = new HashMap<String, Integer>();
	private OnCalendarDateChangedListener mListener;
	private final String[] mWeekNames;
	private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();

	public SignCalendar(Context context) {
		this(context, null);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		mYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to store 1-12.
		mMonth = now.get(Calendar.MONTH) + 1;
		mWeekNames = getResources().getStringArray(R.array.sign_calendar_week);
		// scaledDensity makes the text sizes follow the user's font scale, like sp.
		float density = getResources().getDisplayMetrics().scaledDensity;
		mDayPaint.setTextAlign(Paint.Align.CENTER);
		mDayPaint.setTextSize(15 * density);
		mDayPaint.setColor(getResources().getColor(R.color.widgets_text_dark));
		mWeekPaint.setTextAlign(Paint.Align.CENTER);
		mWeekPaint.setTextSize(13 * density);
		mWeekPaint.setColor(getResources().getColor(R.color.widgets_text_gray));
		mLinePaint.setColor(getResources().getColor(R.color.widgets_line));
	}

	public int getCalendarYear() {
		return mYear;
	}

	public int getCalendarMonth() {
		return mMonth;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		mListener = listener;
	}

	/** Shows the given month (1-12) of the given year. */
	public void showCalendar(int year, int month) {
		mYear = year;
		mMonth = month;
		invalidate();
		if (mListener != null) {
			mListener.onCalendarDateChanged(mYear, mMonth);
		}
	}

	public void lastMonth() {
		// January goes back to December of the year before.
		if (mMonth == 1) {
			showCalendar(mYear - 1, 12);
		} else {
			showCalendar(mYear, mMonth - 1);
		}
	}

	public void nextMonth() {
		if (mMonth == 12) {
			showCalendar(mYear + 1, 1);
		} else {
			showCalendar(mYear, mMonth + 1);
		}
	}

	/** Marks one day with the mark picture of the given id. */
	public void addMark(String date, int id) {
		// Marking a day again replaces its mark id.
		mMarks.put(dateKey(date), id);
		invalidate();
	}

	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			mMarks.put(dateKey(date), id);
		}
		invalidate();
	}

	/** Gives one day a background picture. */
	public void setCalendarDayBgColor(String date, int bgResId) {
		mDayBgs.put(dateKey(date), bgResId);
		invalidate();
	}

	// the same day gives the same key, with or without leading zeros or a time after it
	private static String dateKey(String date) {
		Matcher m = DATE.matcher(date == null ? "" : date);
		if (!m.find()) {
			// Input without a date is stored as it is; onDraw only builds formatted keys, so such
			// an entry is never drawn.
			return date;
		}
		// A month of 3 and a day of 5 become 03 and 05, and any time after the day is ignored.
		return dateKey(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
	}

	private static String dateKey(int year, int month, int day) {
		// Locale.US keeps the digits ASCII, matching the keys built in onDraw.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}

	private float weekRowHeight(float cellHeight) {
		return cellHeight * 0.6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// A cell is 0.8 of its width high: a width of 700 gives cells 100 wide and 80 high, a
			// weekday row of 48, and 528 in all before padding.
			float cellHeight = width / 7f * 0.8f;
			height = (int) (weekRowHeight(cellHeight) + cellHeight * WEEK_ROWS) + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cellWidth = width / 7f;
		// the weekday row is 0.6 of a day row
		float cellHeight = height / (WEEK_ROWS + 0.6f);
		float weekHeight = weekRowHeight(cellHeight);
		float left = getPaddingLeft();
		float top = getPaddingTop();

		for (int i = 0; i < 7; i++) {
			float cx = left + cellWidth * i + cellWidth / 2;
			// ascent is negative, so taking half of ascent plus descent from the middle centres
			// the text vertically.
			float cy = top + weekHeight / 2 - (mWeekPaint.ascent() + mWeekPaint.descent()) / 2;
			canvas.drawText(mWeekNames[i], cx, cy, mWeekPaint);
		}
		canvas.drawLine(left, top + weekHeight, left + width, top + weekHeight, mLinePaint);

		Calendar cal = Calendar.getInstance();
		// clear() drops the current time, and the month is set 0-based, so the field reads refer
		// to the first of the shown month.
		cal.clear();
		cal.set(mYear, mMonth - 1, 1);
		// 0 for Sunday through 6 for Saturday: the number of empty cells before day 1.
		int firstColumn = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// 28 to 31, leap years included.
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Pictures are kept 10% of the smaller cell side inside the cell.
		int inset = (int) (Math.min(cellWidth, cellHeight) * 0.1f);

		for (int day = 1; day <= days; day++) {
			// If the month starts on Wednesday, firstColumn is 3, so day 5 has index 7 and lands
			// in row 1, column 0.
			int index = firstColumn + day - 1;
			int row = index / 7;
			int column = index % 7;
			int cellLeft = (int) (left + cellWidth * column);
			int cellTop = (int) (top + weekHeight + cellHeight * row);
			int cellRight = (int) (cellLeft + cellWidth);
			int cellBottom = (int) (cellTop + cellHeight);
			String key = dateKey(mYear, mMonth, day);

			// The background is drawn first, then the mark, then the number, so the number stays
			// on top.
			Integer bg = mDayBgs.get(key);
			if (bg != null) {
				drawPicture(canvas, bg, cellLeft + inset, cellTop + inset, cellRight - inset, cellBottom - inset);
			}
			Integer mark = mMarks.get(key);
			// Mark ids outside MARK_RES are not drawn.
			if (mark != null && mark >= 0 && mark < MARK_RES.length) {
				// the mark sits in the cell's top right corner
				int size = (int) (Math.min(cellWidth, cellHeight) / 3);
				drawPicture(canvas, MARK_RES[mark], cellRight - inset - size, cellTop + inset,
						cellRight - inset, cellTop + inset + size);
			}
			float cy = cellTop + cellHeight / 2 - (mDayPaint.ascent() + mDayPaint.descent()) / 2;
			canvas.drawText(String.valueOf(day), cellLeft + cellWidth / 2, cy, mDayPaint);
		}
	}

	private void drawPicture(Canvas canvas, int resId, int l, int t, int r, int b) {
		// The drawable is loaded again on every draw and stretched to the given bounds.
		Drawable d = getResources().getDrawable(resId);
		d.setBounds(l, t, r, b);
		d.draw(canvas);
	}
}
