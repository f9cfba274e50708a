// Stand-in for the SimonVT time picker (net.simonvt.timepicker): a dialog around Android's TimePicker (24-hour) with a title, button words and OnTimeSetListener.
package net.simonvt.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/** Told the time set when the positive button is tapped. */
	public interface OnTimeSetListener {
		void onTimeSet(TimePicker view, int hourOfDay, int minute);
	}

	private final TimePicker timePicker;
	private final OnTimeSetListener listener;

	/** Opens on the time now. */
	public TimePickerDialog(Context context, OnTimeSetListener listener, String title, String positiveText,
			String negativeText) {
		super(context);
		this.listener = listener;
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		Calendar now = Calendar.getInstance();
		updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		setView(timePicker);
		setTitle(title);
		setButton(BUTTON_POSITIVE, positiveText, this);
		setButton(BUTTON_NEGATIVE, negativeText, this);
	}

	public void updateTime(int hourOfDay, int minute) {
		timePicker.setHour(hourOfDay);
		timePicker.setMinute(minute);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && listener != null) {
			timePicker.clearFocus();
			listener.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute());
		}
	}
}
