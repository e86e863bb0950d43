/*
 * Deletes the long-pressed record once the user confirms. It removes the record from storage, the
 * list adapter and state.entries, cancels its alarm and announces 115 to the listeners.
 */
package com.welbedor.visitlist;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import app.notification.NotificationAlarms;
import app.notification.NotificationDao;

final class NotificationDeleteListener implements OnClickListener {

	final NotificationsActivity activity;

	NotificationDeleteListener(NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		NotificationDao.delete(activity.selectedNotification, activity);
		// NotificationsActivity.onEvent does not act on 115, so the row leaves the list only
		// through this removal.
		activity.adapter.remove(activity.selectedNotification);
		activity.adapter.notifyDataSetChanged();
		activity.state.entries.remove(activity.selectedNotification);

		NotificationAlarms.cancel(activity.selectedNotification, activity);

		// 115: record deleted
		activity.state.listeners.onEvent(activity.selectedNotification, 115);

	}

}
