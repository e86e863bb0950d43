/*
 * Takes the date chosen in the editor's date dialog and stores the year, zero-based month and day
 * in NotificationActivity's mirror fields. It then calls updateDisplay so calendar and the buttons
 * follow.
 */
package com.welbedor.visitlist;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

final class NotificationDateListener implements OnDateSetListener {

	final NotificationActivity activity;

	NotificationDateListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.updateDisplay();
	}

}
