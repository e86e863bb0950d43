/*
 * Loads records from NotificationDao into the shared state.notifications list and copies them into
 * state.entries. It sorts them with DateComparator and shows them through NotificationAdapter. A
 * tap shows the record's text; a long press stores the record in selectedNotification and opens
 * the edit or remove menu. The add button and the menu item open the editor. Changes made in other
 * screens come back through onEvent from onStart until onDestroy.
 */
package com.welbedor.visitlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import app.event.NotificationEventListener;
import app.notification.DateFormatter;
import app.notification.NotificationDao;
import app.model.DataStore;
import app.model.base.BaseRecord;
import app.model.data.DataBundle;
import app.model.sort.DateComparator;
import app.model.visit.Visit;

import com.welbedor.calendar.free.R;
import com.welbedor.visitlist.adapter.NotificationAdapter;
import com.welbedor.visitlist.adapter.TouchFeedbackListener;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lists every record, or only those of one day when a "day" extra is given. It is registered on
 * state.listeners to receive record events.
 */
public class NotificationsActivity extends Activity implements
		NotificationEventListener, OnClickListener {

	/**
	 * The same list object as state.notifications, so clearing it in onCreate also empties it for
	 * other code that reads state.
	 */
	private List notifications;

	/**
	 * Set by NotificationItemLongClickListener; read by the context menu and
	 * NotificationDeleteListener.
	 */
	Visit selectedNotification;
	EditText searchEdit;
	ArrayAdapter adapter;

	private Comparator comparator;

	/**
	 * 0 means no "day" extra was given, so every record is listed.
	 */
	private long dayMillis;
	private Calendar dayCalendar;

	DataBundle state;

	String searchText = "";

	TouchFeedbackListener touchListener;

	// 114: record added, 112: record updated, 113: list only needs refreshing
	public final void onEvent(Object eventData, int action) {
		// eventData may be null, as with event 120; the cast still passes and no branch runs for
		// that code.
		BaseRecord record = (BaseRecord) eventData;

		// The new record is added to both the adapter and state.entries, and the list is sorted by
		// date again.
		if (action == 114) {
			adapter.add(record);
			adapter.notifyDataSetChanged();
			adapter.sort(comparator);
			state.entries.add(record);

		} else if (action == 112) {
			Visit visit = (Visit) record;
			// Fields are copied into each list element whose key matches. The loop does not stop
			// at the first match, and a key that is not in the list changes nothing.
			Iterator iterator = notifications.iterator();

			while (iterator.hasNext()) {
				Visit element = (Visit) iterator.next();

				if (element.key == visit.key) {
					element.title = visit.title;
					element.text = visit.text;
					element.repeating = visit.repeating;
					element.done = visit.done;
					element.date = visit.date;
				}

			}

			adapter.notifyDataSetChanged();
			// Sorting again is needed because the date may have changed.
			adapter.sort(comparator);

		} else if (action == 113) {
			adapter.notifyDataSetChanged();
			adapter.sort(comparator);
		}

	}

	/**
	 * A null visit sends id -1 so the editor starts a blank record; otherwise the key is sent as
	 * the int that the editor reads with getInt.
	 */
	private void openEditor(Visit visit) {
		Intent intent = new Intent(NotificationsActivity.this,
				NotificationActivity.class);

		if (visit == null) {
			intent.putExtra("notificationid", -1);
		} else {
			intent.putExtra("notificationid", (int) visit.key);
		}

		// On a day list the day is passed too; the editor uses it only for a new record, which
		// then starts on that day.
		if (dayMillis != 0)
			intent.putExtra("day", dayCalendar.getTimeInMillis());

		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibAddNotification:
			openEditor(null);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		
		state = DataStore.getInstance().data;

		touchListener = new TouchFeedbackListener(this);

		Bundle bundle = getIntent().getExtras();

		// getLong gives 0 when the extra is missing, so dayMillis stays 0 and the full list is
		// loaded.
		if (bundle != null)
			dayMillis = bundle.getLong("day");

		ListView list = (ListView) findViewById(R.id.lvNotifications);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		notifications = state.notifications;
		// The shared list is emptied and refilled every time this activity is created.
		notifications.clear();

		if (dayMillis != 0) {
			dayCalendar = Calendar.getInstance();
			dayCalendar.setTimeInMillis(dayMillis);
			// Records are matched by the day's date formatted as yyyy-MM-dd, and the same text
			// becomes the screen title.
			notifications.addAll(NotificationDao.findByDate(
					DateFormatter.format(dayCalendar.getTime(), "yyyy-MM-dd"),
					this));
			setTitle(DateFormatter.format(dayCalendar.getTime(), "yyyy-MM-dd"));

		}

		else {
			notifications.addAll(NotificationDao.findAll(this));
		}

		// state.entries is reset to exactly the loaded records; afterwards onEvent and the delete
		// listener keep it in step.
		state.entries.clear();
		state.entries.addAll(notifications);

		adapter = new NotificationAdapter(this, notifications);
		comparator = new DateComparator();
		adapter.sort(comparator);

		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new NotificationItemLongClickListener(
				this));

		list.setOnItemClickListener(new NotificationItemClickListener(this));
		// The menu itself is opened by NotificationItemLongClickListener.
		registerForContextMenu(list);

		ImageButton addButton = (ImageButton) findViewById(R.id.ibAddNotification);
		addButton.setOnClickListener(this);
		addButton.setOnTouchListener(touchListener);

		searchEdit = (EditText) findViewById(R.id.etFindNotifications);
		searchEdit.addTextChangedListener(new NotificationSearchWatcher(this));

	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.notifications_context_menu, menu);

		// selectedNotification is set by the long-click listener before the menu opens.
		menu.setHeaderTitle(selectedNotification.title);

	}

	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.edit_notification:
			openEditor(selectedNotification);
			break;
		case R.id.remove_notification:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Are_you_sure));
			// Not cancelable, so the dialog closes only through Yes or No.
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.Yes),
					new NotificationDeleteListener(this));
			builder.setNegativeButton(getString(R.string.No),
					new NotificationCancelListener(this));
			builder.show();
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_notifications, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Unknown items return false so the platform can handle them.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.iAdd_notification:
			openEditor(null);
			break;
		default:
			result = false;
		}

		return result;
	}

	protected void onStart() {
		super.onStart();

		// Removing first keeps a restarted activity from being added twice.
		state.listeners.remove(this);
		state.listeners.add(this);

	}

	protected void onDestroy() {
		// A closed list leaves the listeners, so it holds no screen and takes no more events.
		state.listeners.remove(this);
		super.onDestroy();
	}

}
