package com.welbedor.visitlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import app.notification.DateFormatter;
import app.notification.NotificationAlarms;
import app.notification.NotificationDao;
import app.model.DataStore;
import app.model.data.DataBundle;
import app.model.visit.Visit;

import com.welbedor.calendar.free.R;

/**
 * Shown when an alarm fires. OK only closes; the change button sets done and cancels the alarm.
 */
public class NotificationDialogActivity extends Activity implements
		OnClickListener {

	private Button okButton;
	private Button changeButton;
	private TextView messageView;
	private TextView timeView;
	private Visit notification;
	private int notificationId;
	private DataBundle state;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bNotificationOK:
			finish();
			break;

		case R.id.bNotificationChange:
			// Runs only while done is false. The alarm is cancelled before the flag is stored
			// and listeners get 112.
			if (!notification.done) {
				NotificationAlarms.cancel(notification, this);
				notification.done = true;
				NotificationDao.update(notification, this);
				state.listeners.onEvent(notification, 112);
			}
			finish();
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_dialog);
		
		state = DataStore.getInstance().data;

		okButton = (Button) findViewById(R.id.bNotificationOK);
		changeButton = (Button) findViewById(R.id.bNotificationChange);
		messageView = (TextView) findViewById(R.id.tvNotificationMessage);
		timeView = (TextView) findViewById(R.id.tvNotificationTime);

		okButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		notificationId = extras.getInt("notificationid");
		
		boolean activated = extras.getBoolean("activated");

		notification = NotificationDao.findById(this, notificationId);
		
		// Same rule as the editor: a fired record with repeating 0 gets done set once and is
		// stored.
		if(activated && !notification.done && notification.repeating == 0){
			notification.done = activated;
			NotificationDao.update(notification, this);
			state.listeners.onEvent(notification, 112);	
		}

		setTitle(notification.title);
		messageView.setText(notification.text);

		timeView.setText(DateFormatter.format(notification.date,
				"EE, dd.MM.yyyy  HH:mm"));

		// Only repeating values 6 and 7 are scheduled again each time this screen opens.
		if (notification.repeating == 6 || notification.repeating == 7)
			NotificationAlarms.schedule(notification, this);

	}

}
