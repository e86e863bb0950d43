package com.welbedor.visitlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationAlarms;
import app.notification.NotificationDao;
import app.model.visit.Visit;

import java.util.Iterator;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for any intent delivered, without checking its action. It passes every stored Visit
        // to NotificationAlarms.schedule.
        Iterator iterator = NotificationDao.findAll(context).iterator();
        while (iterator.hasNext()) {
            NotificationAlarms.schedule((Visit) iterator.next(), context);
        }
    }
}
