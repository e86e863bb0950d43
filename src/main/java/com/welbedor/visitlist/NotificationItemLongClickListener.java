/*
 * Starts the edit or remove context menu for a long-pressed record.
 */
package com.welbedor.visitlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import app.model.visit.Visit;

final class NotificationItemLongClickListener implements
		OnItemLongClickListener {

	final NotificationsActivity activity;

	NotificationItemLongClickListener(NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		activity.touchListener.reset();
		// Must be set before showContextMenu: onCreateContextMenu reads its title, and the edit
		// and remove actions act on it.
		activity.selectedNotification = (Visit) parent.getItemAtPosition(position);
		parent.showContextMenu();
		// true marks the long press as handled; the menu was already opened by the explicit call
		// above.
		return true;
	}

}
