/*
 * On a long press of a day cell, shows the activity's prepared toast and records the pressed
 * CalendarDay in the activity's selectedDay field.
 */
package com.welbedor.visitlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.welbedor.visitlist.adapter.CalendarDay;

final class CalendarItemLongClickListener implements OnItemLongClickListener {

	final CalendarActivity activity;

	CalendarItemLongClickListener(CalendarActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// As with taps, the first seven positions are ignored.
		if (position > 6) {
			activity.longPressToast.show();
			activity.selectedDay = (CalendarDay) parent
					.getItemAtPosition(position);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
