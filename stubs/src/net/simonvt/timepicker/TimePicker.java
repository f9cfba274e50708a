// Stand-in for the SimonVT time picker (net.simonvt.timepicker): Android's own TimePicker, as TimePickerDialog shows it.
package net.simonvt.timepicker;

import android.content.Context;

public class TimePicker extends android.widget.TimePicker {

	public TimePicker(Context context) {
		super(context);
	}
}
