/*
 * Stores the hour (0 to 23) and minute picked in the editor's 24-hour time dialog in
 * NotificationActivity's mirror fields. It then calls updateDisplay so calendar and the time
 * button change together.
 */
package com.welbedor.visitlist;

import android.app.TimePickerDialog.OnTimeSetListener;
import android.widget.TimePicker;

final class NotificationTimeListener implements OnTimeSetListener {

	final NotificationActivity activity;

	NotificationTimeListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.hour = hourOfDay;
		activity.minute = minute;

		activity.updateDisplay();
	}

}
