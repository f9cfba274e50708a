// Stand-in for the SimonVT date picker (net.simonvt.datepicker): Android's own DatePickerDialog with a title, button words and the IgetDate callback.
package net.simonvt.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickDialog extends DatePickerDialog {

	/** Told the date set; month counts from 0. */
	public interface IgetDate {
		void getDate(int year, int month, int day);
	}

	/** Opens on today. */
	public DatePickDialog(Context context, final IgetDate listener, String title, String positiveText,
			String negativeText) {
		super(context, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				listener.getDate(year, month, dayOfMonth);
			}
		}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		setTitle(title);
		setButton(BUTTON_POSITIVE, positiveText, this);
		setButton(BUTTON_NEGATIVE, negativeText, this);
	}

	/** The latest date that can be picked, in ms since the epoch. */
	public void setMaxDate(long maxDate) {
		getDatePicker().setMaxDate(maxDate);
	}
}
