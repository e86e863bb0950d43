/*
 * Runs when a broadcast arrives with a "notificationid" extra; it loads that record and posts a
 * system notification for it. Tapping the notification opens NotificationDialogActivity with
 * activated set to true. That screen marks the record done or schedules it again. The sound comes
 * from the ringtone preference, and the vibration pattern is fixed.
 */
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

public class TimeNotification extends BroadcastReceiver {

	String ringtoneUri;
	private NotificationManager notificationManager;
	private int notificationId;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		notificationId = bundle.getInt("notificationid");

		Visit visit = NotificationDao.findById(context, notificationId);

		Intent dialogIntent = new Intent(context, NotificationDialogActivity.class);

		dialogIntent.putExtra("notificationid", notificationId);
		dialogIntent.putExtra("activated", true);
		// The record id is the request code, so each record gets its own pending intent.
		// FLAG_CANCEL_CURRENT replaces an older one for the same id, so the new extras are used.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, dialogIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The default ringtone is used unless the preference holds some other string, which is
		// then parsed as the sound URI.
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		ringtoneUri = prefs.getString(context.getString(R.string.pref_ringtone),
				"DEFAULT_RINGTONE_URI");
		
		if (!ringtoneUri.equals("DEFAULT_RINGTONE_URI"))
			uri = Uri.parse(ringtoneUri);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.d = contentIntent;
		builder.a(R.mipmap.ic_launcher)
				.a(System.currentTimeMillis()).a();

		// sound and vibration are set on the notification held by the builder
		builder.F.sound = uri;
		builder.F.audioStreamType = Notification.STREAM_DEFAULT;
		// Android reads the pattern as wait, vibrate, wait and so on. These values give four 500
		// ms buzzes separated by 500 ms gaps, 4.5 s in all.
		long[] pattern = { 500, 500, 500, 500, 500, 500, 500, 500, 500 };
		builder.F.vibrate = pattern;

		builder.a(visit.title).b(visit.text);

		// Posting under the record id replaces any notification still shown for the same record.
		notificationManager.notify(notificationId, builder.b());

	}

}
