/*
 * Click handler tied to a CalendarActivity; any click, from whatever view, asks the activity to
 * show managed dialog 0.
 */
package com.welbedor.visitlist;

import android.view.View;
import android.view.View.OnClickListener;

final class CalendarMonthClickListener implements OnClickListener {

	final CalendarActivity activity;

	CalendarMonthClickListener(CalendarActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Opens the activity's managed dialog with id 0.
	 */
	public final void onClick(View v) {
		activity.showDialog(0);	
	}

}
