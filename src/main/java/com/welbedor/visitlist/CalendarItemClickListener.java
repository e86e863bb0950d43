/*
 * Opens the record list for one calendar day when a day cell is tapped. The day is passed to
 * NotificationsActivity as milliseconds in the "day" extra.
 */
package com.welbedor.visitlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welbedor.visitlist.adapter.CalendarDay;

import java.util.Calendar;

final class CalendarItemClickListener implements OnItemClickListener {

	final CalendarActivity activity;

	CalendarItemClickListener(CalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Positions 0 to 6 are ignored; only cells from position 7 on open a day list.
		if (position > 6) {
			Calendar calendar = Calendar.getInstance();
			CalendarDay calendarDay = (CalendarDay) parent
					.getItemAtPosition(position);
			// Only the date is set, so hour, minute and second stay at the current time; the list
			// screen formats just yyyy-MM-dd from it.
			calendar.set(calendarDay.year, calendarDay.month, calendarDay.day);
			Intent intent = new Intent(activity,
					NotificationsActivity.class);

			intent.putExtra("day", calendar.getTimeInMillis());
			activity.startActivity(intent);
		}

	}

}
