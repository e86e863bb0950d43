/*
 * Watches the search field. After each edit it copies the whole field text into the activity's
 * searchText and passes it to NotificationDao.search. The before-change and on-change callbacks do
 * nothing.
 */
package com.welbedor.visitlist;

import android.text.Editable;
import android.text.TextWatcher;

import app.notification.NotificationDao;

final class NotificationSearchWatcher implements TextWatcher {

	final NotificationsActivity activity;

	NotificationSearchWatcher(NotificationsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		activity.searchText = activity.searchEdit.getText().toString();
		NotificationDao.search(activity.searchText);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
