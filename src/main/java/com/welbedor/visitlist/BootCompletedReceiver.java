/*
 * On each broadcast it receives, loads every visit from NotificationDao.findAll and passes each
 * one, with the context, to NotificationAlarms.schedule.
 */
package com.welbedor.visitlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationAlarms;
import app.notification.NotificationDao;
import app.model.visit.Visit;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        for (Visit visit : NotificationDao.findAll(context)) {
            NotificationAlarms.schedule(visit, context);
        }
    }
}
