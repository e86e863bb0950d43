/*
 * Turns a Visit's date and repeat index into an alarm on the system AlarmManager. firstTime picks
 * the next trigger that is not in the past. schedule then sets a repeating alarm for the fixed
 * intervals and a one-shot alarm otherwise, and cancel removes the armed alarm. Both build the
 * same PendingIntent from the key, so the Visit they get must carry the key of its stored row.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.model.visit.Visit;

import com.welbedor.visitlist.TimeNotification;

import java.util.Calendar;

/**
 * Arms and cancels a visit's alarm, a broadcast to TimeNotification whose request code is the
 * visit's key. repeating is the Repeatings index.
 */
public final class NotificationAlarms {
    private static final long HOUR = AlarmManager.INTERVAL_HOUR;
    private static final long DAY = AlarmManager.INTERVAL_DAY;
    // The fixed intervals of Repeatings 1 to 5.
    private static final long[] INTERVALS = {0, HOUR, DAY, 7 * DAY, 14 * DAY, 28 * DAY};

    private static PendingIntent alarm(Visit visit, Context context) {
        Intent intent = new Intent(context, TimeNotification.class);
        intent.putExtra("notificationid", (int) visit.key);
        // Equal request codes and intents give the same PendingIntent, so scheduling a key again
        // replaces its alarm and cancel finds it.
        return PendingIntent.getBroadcast(context, (int) visit.key, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The first time, stepping from the visit's date by its repeat, that is not past; the date
     * itself for a once-only visit.
     */
    static long firstTime(Visit visit, long now) {
        long time = visit.date.getTime();
        if (visit.repeating == 0 || time >= now) {
            return time;
        }
        if (visit.repeating <= 5) {
            long interval = INTERVALS[visit.repeating];
            // Rounds up to whole intervals past the date: a weekly visit 10 days old gives (10d +
            // 7d - 1ms) / 7d = 2, so the alarm is at the date plus 14 days.
            return time + ((now - time + interval - 1) / interval) * interval;
        }
        // Months and years are counted from the date itself, so a 31st stays the last of shorter
        // months.
        Calendar next = Calendar.getInstance();
        // Adds 1, 2, 3... months or years to the date until one reaches now; any index above 6 is
        // taken as yearly.
        for (int steps = 1; time < now; steps++) {
            next.setTimeInMillis(visit.date.getTime());
            next.add(visit.repeating == 6 ? Calendar.MONTH : Calendar.YEAR, steps);
            time = next.getTimeInMillis();
        }
        return time;
    }

    public static void schedule(Visit visit, Context context) {
        // A visit that has fired once or was stopped gets no alarm.
        if (visit.done) {
            return;
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long time = firstTime(visit, System.currentTimeMillis());
        // Months and years differ in length, so those get a single alarm at the computed time
        // instead of a fixed repeat.
        if (visit.repeating >= 1 && visit.repeating <= 5) {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, time, INTERVALS[visit.repeating], alarm(visit, context));
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, time, alarm(visit, context));
        }
    }

    public static void cancel(Visit visit, Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(visit, context));
    }
}
