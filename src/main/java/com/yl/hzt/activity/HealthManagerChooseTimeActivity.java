/*
 * Lets the user pick a date and a time, shows each in its own text view, and returns both to the
 * caller as one string. Both values start from DateTimeUtils' current date and time. Each row
 * opens a picker dialog whose callback zero-pads the numbers and updates both the field and its
 * text view. Boolean extras from the caller choose the result code. The confirm button joins the
 * two texts with a space under "time_back" and finishes.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.ToastUtils;

import java.util.Calendar;

import net.simonvt.datepicker.DatePickDialog;
import net.simonvt.timepicker.TimePicker;
import net.simonvt.timepicker.TimePickerDialog;

/**
 * 选择时间
 * 
 */

public class HealthManagerChooseTimeActivity extends AbsBaseActivity {

	private TextView xueya_time;
	private TextView xueya_time_01;

	private String date01;
	private String date02;
	private boolean is_from_xueya;
	private boolean is_from_xuetang_after;
	private boolean is_from_xuetang_before;
	private boolean is_from_tiwen;
	/**
	 * These values are passed as the result code, so the caller sees them as resultCode in
	 * onActivityResult, one per calling form.
	 */
	protected static final int RESPONSETIME_XUEYA = 101;
	protected static final int RESPONSETIME_XUETANG_BEFORE = 103;
	protected static final int RESPONSETIME_XUETANG_AFTER = 105;
	protected static final int RESPONSETIME_TIWEN = 107;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate and setRdContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_health_manager_choose_time);

		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("时间选择", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving here sets no result, so the caller receives RESULT_CANCELED with no
				// data.
				finish();
			}
		});

		DateTimeUtils.getCurrentTime();
		// Both fields are still null in a fresh instance, so they take the current date and time.
		if (TextUtils.isEmpty(date01)) {
			date01 = DateTimeUtils.getCurDate();
		}
		if (TextUtils.isEmpty(date02)) {

			date02 = DateTimeUtils.getCurrentTimeWithHHMM();

		}

		RelativeLayout choose_time = (RelativeLayout) findViewById(R.id.choose_time);
		RelativeLayout choose_time_01 = (RelativeLayout) findViewById(R.id.choose_time_01);

		xueya_time = (TextView) findViewById(R.id.xueya_time);
		xueya_time_01 = (TextView) findViewById(R.id.xueya_time_01);

		xueya_time.setText(date01);
		xueya_time_01.setText(date02);

		choose_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickDialog dateDig = new DatePickDialog(HealthManagerChooseTimeActivity.this, new DatePickDialog.IgetDate() {

					@Override
					public void getDate(int year, int month, int day) {
						// The picker's month is shifted by one before padding, and values 0 to 9
						// get a leading zero; month 2 and day 5 become "03" and "05".
						String month_ = month + 1 + "";
						String day_ = day + "";
						if (Integer.parseInt(month_) >= 0 && Integer.parseInt(month_) <= 9) {
							month_ = "0" + month_;
						}
						if (Integer.parseInt(day_) >= 0 && Integer.parseInt(day_) <= 9) {
							day_ = "0" + day_;
						}
						// Only a later year is rejected, so a future month or day within the
						// current year still passes. On rejection, date01 and its text view keep
						// their previous value.
						int cuurentYear = Calendar.getInstance().get(Calendar.YEAR);
						if (year > cuurentYear) {
							ToastUtils.showToast(HealthManagerChooseTimeActivity.this, "选择的年份不能大于当前年份");
						} else {
							date01 = year + "-" + month_ + "-" + day_;
							xueya_time.setText(date01);
						}
					}
				}, "请选择日期", "确定", "取消");
				dateDig.show();

			}
		});

		choose_time_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TimePickerDialog dialog = new TimePickerDialog(HealthManagerChooseTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// The same padding applies to the time, so hourOfDay 7 and minute 5 give
						// "07:05".
						String hour_ = hourOfDay + "";
						String min_ = minute + "";
						if (Integer.parseInt(hour_) >= 0 && Integer.parseInt(hour_) <= 9) {
							hour_ = "0" + hour_;
						}
						if (Integer.parseInt(min_) >= 0 && Integer.parseInt(min_) <= 9) {
							min_ = "0" + min_;
						}
						date02 = hour_ + ":" + min_;
						xueya_time_01.setText(date02);

					}
				}, "请选择时间", "确定", "取消");
				dialog.show();

			}
		});

		// These extras are read only by the confirm click, which cannot run before onCreate
		// finishes.
		is_from_xueya = getIntent().getBooleanExtra("is_from_xueya", false);

		is_from_xuetang_after = getIntent().getBooleanExtra("is_from_xuetang_after", false);
		is_from_xuetang_before = getIntent().getBooleanExtra("is_from_xuetang_before", false);

		is_from_tiwen = getIntent().getBooleanExtra("is_from_tiwen", false);

		setNavigationBarRightText("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The text is read from the text views, which every assignment keeps equal to
				// date01 and date02.
				intent.putExtra("time_back", xueya_time.getText().toString() + " " + xueya_time_01.getText().toString());
				// These are independent ifs, so when several extras are true the last setResult
				// wins; for example, is_from_xueya together with is_from_tiwen returns 107. If
				// none is true, no result is set, and the caller gets RESULT_CANCELED without the
				// time_back data.
				if (is_from_xueya) {
					setResult(RESPONSETIME_XUEYA, intent);
				}
				if (is_from_xuetang_before) {
					setResult(RESPONSETIME_XUETANG_BEFORE, intent);
				}
				if (is_from_xuetang_after) {
					setResult(RESPONSETIME_XUETANG_AFTER, intent);

				}
				if (is_from_tiwen) {
					setResult(RESPONSETIME_TIWEN, intent);
				}
				finish();
			}
		});
	}

}
