/*
 * Handles the No button of the delete confirmation: it only cancels the dialog, so the record, the
 * list and the alarm are all left unchanged.
 */
package com.welbedor.visitlist;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NotificationCancelListener implements OnClickListener {

	final NotificationsActivity activity;

	NotificationCancelListener(NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
