/*
 * Lets the user edit a visit time that arrives in the "time_go" extra and send it back. The value
 * is split into a date label and a time label. A date picker and a time picker each rewrite one
 * label. The save button joins the two labels into "date time" and returns it as "time_back" with
 * result code RESULTTIME. The two labels are the shared state: the pickers write them and the save
 * handler reads them.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.hzt.R;

import net.simonvt.datepicker.DatePickDialog;
import net.simonvt.timepicker.TimePicker;
import net.simonvt.timepicker.TimePickerDialog;

/***
 * 设置就诊时间
 *
 */
public class JiuZhenTimeActivity extends AbsBaseActivity {
	/**
	 * Result code passed to setResult on save, alongside the "time_back" extra.
	 */
	public static final int RESULTTIME = 2001;

	private TextView bingli_time;
	private TextView bingli_time2;
	private RelativeLayout choose_date;
	private RelativeLayout choose_time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setRdContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mine_birth);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("就诊时间", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		init();

	}

	private void init() {
		String time_go = getIntent().getStringExtra("time_go");
		choose_date = (RelativeLayout) findViewById(R.id.choose_date);
		choose_time = (RelativeLayout) findViewById(R.id.choose_time);
		bingli_time = (TextView) findViewById(R.id.bingli_time);
		// "time_go" must be non-null and at least 16 characters, or these substrings throw. The
		// date part is yyyy-MM-dd, without the separator that save adds back.
		bingli_time.setText(time_go.substring(0, 10));
		bingli_time2 = (TextView) findViewById(R.id.bingli_time2);
		// Characters 11 to 15 are the HH:mm part, skipping the separator at index 10. For a value
		// shaped "yyyy-MM-dd HH:mm", this yields "HH:mm".
		bingli_time2.setText(time_go.substring(11, 16));

		setNavigationBarRightText("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String bingli_time_str = bingli_time.getText().toString();
				String bingli_time2_str = bingli_time2.getText().toString();
				// The result is returned unless both labels hold exactly a single space.
				if (!bingli_time_str.equals(" ") || !bingli_time2_str.equals(" ")) {
					Intent intent = new Intent();
					intent.putExtra("time_back", bingli_time_str + " "
							+ bingli_time2_str);
					setResult(RESULTTIME, intent);
					finish();
				}

			}
		});

		choose_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickDialog datePickDialog = new DatePickDialog(
						JiuZhenTimeActivity.this, new DatePickDialog.IgetDate() {

							@Override
							public void getDate(int year, int month, int day) {

								// The month is incremented by one before padding, so a picker
								// month of 0 is shown as "01".
								String month1 = month + 1 + "";
								String day1 = day + "";
								// Single digits are zero-padded, so day 5 becomes "05". This keeps
								// the label in the fixed yyyy-MM-dd width.
								if (Integer.parseInt(month1) >= 0
										&& Integer.parseInt(month1) <= 9) {
									month1 = "0" + month1;
								}
								if (Integer.parseInt(day1) >= 0
										&& Integer.parseInt(day1) <= 9) {
									day1 = "0" + day1;
								}
								bingli_time.setText(year + "-" + month1 + "-"
										+ day1);

							}
						}, "请选择日期", "确定", "取消");
				datePickDialog.show();
			}
		});

		choose_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TimePickerDialog timePickerDialog = new TimePickerDialog(
						JiuZhenTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Hour and minute are padded the same way, so 9 and 5 become
								// "09:05", matching the HH:mm slice read in init.
								String hour1 = hourOfDay + "";
								String minute1 = minute + "";
								if (Integer.parseInt(hour1) >= 0
										&& Integer.parseInt(hour1) <= 9) {
									hour1 = "0" + hour1;
								}
								if (Integer.parseInt(minute1) >= 0
										&& Integer.parseInt(minute1) <= 9) {
									minute1 = "0" + minute1;
								}

								String date02 = hour1 + ":" + minute1;

								bingli_time2.setText(date02);

							}
						}, "请选择时间", "确定", "取消");
				timePickerDialog.show();
			}
		});
	}

}
