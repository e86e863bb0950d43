/*
 * Copies the date picked in a date dialog into the calendar screen's year, month and day fields,
 * then passes the activity to CalendarActivity.showSelectedMonth so it can redraw from them.
 */
package com.welbedor.visitlist;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

final class CalendarDateListener implements OnDateSetListener {

	final CalendarActivity activity;

	CalendarDateListener(CalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		CalendarActivity.showSelectedMonth(activity);
	}

}
