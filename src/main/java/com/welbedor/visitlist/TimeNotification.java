package com.welbedor.visitlist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import app.notification.NotificationDao;
import app.model.visit.Visit;

import com.welbedor.calendar.free.R;

/**
 * Runs when an alarm fires. It posts a notification whose tap opens NotificationDialogActivity
 * with "activated" true.
 */
public class TimeNotification extends BroadcastReceiver {

	String ringtoneUri;
	private NotificationManager notificationManager;
	private int notificationId;

	@Override
	public void onReceive(Context c, Intent intent) {

		Bundle bundle = intent.getExtras();
		notificationId = bundle.getInt("notificationid");

		Visit visit = NotificationDao.findById(c, notificationId);

		Intent notIntent = new Intent(c, NotificationDialogActivity.class);

		notIntent.putExtra("notificationid", notificationId);
		notIntent.putExtra("activated", true);
		// The record id is the request code, so each record has its own PendingIntent.
		// FLAG_CANCEL_CURRENT replaces an older one for the same id.
		PendingIntent contentIntent = PendingIntent.getActivity(c,
				notificationId, notIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		notificationManager = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		ringtoneUri = prefs.getString(c.getString(R.string.pref_ringtone),
				"DEFAULT_RINGTONE_URI");
		
		// "DEFAULT_RINGTONE_URI" marks an unset preference. In that case the system default
		// ringtone is kept.
		if (!ringtoneUri.equals("DEFAULT_RINGTONE_URI"))
			uri = Uri.parse(ringtoneUri);

		int ico = R.mipmap.ic_launcher;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(c);
		builder.d = contentIntent;
		NotificationCompat.Builder nb = builder.a(ico)
				.a(System.currentTimeMillis()).a();

		// sound and vibration are set on the notification held by the builder
		nb.F.sound = uri;
		nb.F.audioStreamType = Notification.STREAM_DEFAULT;
		// The pattern starts with a 500 ms wait and then alternates 500 ms on and off: four pulses
		// in 4.5 s in all.
		long[] pattern = { 500, 500, 500, 500, 500, 500, 500, 500, 500 };
		nb.F.vibrate = pattern;

		nb.a(visit.title).b(visit.text);

		Notification not = builder.b();

		// Posting under the record id replaces any earlier notification still shown for the same
		// record.
		notificationManager.notify(notificationId, not);

	}

}
