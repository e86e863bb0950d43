/*
 * Shows a read-only text dialog for a tapped record, using its title as the dialog title and its
 * text as the message.
 */
package com.welbedor.visitlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model.visit.Visit;
import app.dialog.TextDialogBuilder;

final class NotificationItemClickListener implements OnItemClickListener {

	final NotificationsActivity activity;

	NotificationItemClickListener(NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Visit notification = (Visit) parent.getItemAtPosition(position);
		TextDialogBuilder builder = new TextDialogBuilder(activity);

		// An empty title or text leaves the builder's own default in place; a null item still
		// shows the dialog with those defaults.
		if (notification != null) {
			if (notification.title.length() != 0) {
				builder.setTitle(notification.title);
			}
			if (notification.text.length() != 0) {
				builder.messageView.setText(notification.text);
			}
		}
		builder.show();
	}

}
