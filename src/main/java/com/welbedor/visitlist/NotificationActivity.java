/*
 * Edits one record or creates a new one, then saves it, tells the shared listeners and schedules
 * its alarm. The "notificationid" extra picks the mode: -1 starts a blank Visit, and any other id
 * loads that record. The calendar field holds the chosen moment. The year, month, day, hour and
 * minute fields mirror it, so the date and time dialog listeners can change them. updateDisplay
 * writes them back into calendar before the buttons show it, and Save reads only calendar.
 */
package com.welbedor.visitlist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.notification.DateFormatter;
import app.notification.NotificationAlarms;
import app.notification.NotificationDao;
import app.model.DataStore;
import app.model.data.DataBundle;
import app.model.visit.Visit;

import com.welbedor.calendar.free.R;

import java.sql.Timestamp;
import java.util.Calendar;

public class NotificationActivity extends Activity implements OnClickListener {

	private Button dateButton;
	private Button timeButton;
	private Button saveButton;
	private Button cancelButton;

	private EditText nameEdit;
	private EditText descriptionEdit;

	private Spinner repeatSpinner;

	private String[] repeatings;

	private Visit notification;

	private int notificationId;

	private Calendar calendar;

	/**
	 * Mirrors of calendar's fields, written by NotificationDateListener and
	 * NotificationTimeListener; month is zero-based as in Calendar.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;

	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;

	/**
	 * Rebuilds calendar from the five mirror fields, leaving seconds and milliseconds as they
	 * were. For hour 9 and minute 5 the time button shows 09:05.
	 */
	void updateDisplay() {
		calendar.set(year, month, day, hour, minute);
		dateButton.setText(DateFormatter.format(calendar.getTime(),
				"EE, dd.MM.yyyy"));
		timeButton
				.setText(DateFormatter.format(calendar.getTime(), "HH:mm"));

	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new NotificationDateListener(
			this);

	private DataBundle state;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bDate:
			// Ids 0 and 1 are built by onCreateDialog: 0 is the date dialog, 1 the time dialog.
			showDialog(0);
			break;

		case R.id.bTime:
			showDialog(1);
			break;

		case R.id.bSaveNotification:
			notification.title = nameEdit.getText().toString();
			notification.text = descriptionEdit.getText().toString();
			// Stored as the spinner index, so the order of the Repeatings array is what the saved
			// number means; onCreate restores it with setSelection.
			notification.repeating = repeatSpinner.getSelectedItemPosition();

			// calendar already holds the picked date and time, because each dialog listener calls
			// updateDisplay.
			notification.date = new Timestamp(calendar.getTimeInMillis());

			// Any key other than -1 is treated as stored and updated, with event 112; a key of -1
			// is inserted, with event 114.
			if (notification.key != -1) {
				NotificationDao.update(notification, this);
				state.listeners.onEvent(notification, 112);
			} else {
				NotificationDao.insert(notification, this);
				state.listeners.onEvent(notification, 114);

			}
			// Scheduled on update as on insert, so the alarm follows the new time.
			NotificationAlarms.schedule(notification, this);
			finish();
			break;
		case R.id.bCancelNotification:
			finish();
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notification);

		// The shared DataBundle whose listeners receive the save events.
		state = DataStore.getInstance().data;
		dateButton = (Button) findViewById(R.id.bDate);
		timeButton = (Button) findViewById(R.id.bTime);
		saveButton = (Button) findViewById(R.id.bSaveNotification);
		cancelButton = (Button) findViewById(R.id.bCancelNotification);

		nameEdit = (EditText) findViewById(R.id.etNotificationName);
		descriptionEdit = (EditText) findViewById(R.id.etNotificationDescription);

		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		repeatings = getResources().getStringArray(R.array.Repeatings);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, repeatings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		repeatSpinner = (Spinner) findViewById(R.id.spinnerNotificationRepeat);
		repeatSpinner.setAdapter(adapter);
		repeatSpinner.setPrompt(getString(R.string.Repeat));

		Bundle bundle = getIntent().getExtras();
		// -1 opens a blank record; any other value is loaded through NotificationDao.findById.
		notificationId = bundle.getInt("notificationid");

		// getBoolean returns false when the extra is absent, and openEditor in
		// NotificationsActivity never sets it.
		boolean activated = bundle.getBoolean("activated");

		calendar = Calendar.getInstance();

		if (notificationId != -1) {
			notification = NotificationDao.findById(this, notificationId);
			
			// When opened from a fired alarm with repeating 0, done is set and stored once.
			// Listeners get 112 so open lists refresh.
			if(activated && !notification.done && notification.repeating == 0){
				notification.done = activated;
				NotificationDao.update(notification, this);
				state.listeners.onEvent(notification, 112);
			}

			// An existing record keeps its stored time down to the millisecond.
			calendar.setTimeInMillis(notification.date.getTime());

			nameEdit.setText(notification.title);
			descriptionEdit.setText(notification.text);
			repeatSpinner.setSelection(notification.repeating);

			setTitle(getString(R.string.Edit_notification));
			saveButton.setText(getString(R.string.Save));

		} else {
			setTitle(getString(R.string.New_notification));
			saveButton.setText(getString(R.string.Add));

			notification = new Visit();

			long dayMillis = 0;

			// A new record starts at the current time with seconds and milliseconds cleared, so
			// its saved date falls on a whole minute.
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			if (bundle != null) {
				dayMillis = bundle.getLong("day");
			}

			// With a "day" extra the date moves to that day but keeps the current hour and minute:
			// opened at 14:37, the record starts on that day at 14:37:00.000. Without the extra,
			// or with 0, the current moment is kept.
			if (dayMillis != 0) {
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				calendar.setTimeInMillis(dayMillis);
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
			}

		}

		// Both branches end here; the mirror fields are read back from calendar so both dialogs
		// open on the record's values.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		if (datePickerDialog != null)
			datePickerDialog.updateDate(year, month, day);

		if (timePickerDialog != null)
			timePickerDialog.updateTime(hour, minute);

		updateDisplay();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// The dialog starts from the mirror fields; its result comes back through
			// NotificationDateListener.
			datePickerDialog = new DatePickerDialog(this, dateSetListener,
					year, month, day);
			return datePickerDialog;
		case 1:
			// true asks for a 24-hour picker, matching the HH:mm text on the time button.
			timePickerDialog = new TimePickerDialog(this,
					new NotificationTimeListener(this), hour, minute, true);

			return timePickerDialog;
		}
		return super.onCreateDialog(id);
	}

}
