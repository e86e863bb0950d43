/*
 * Robolectric tests of the reminder path: saving a visit in the editor, arming its alarm with
 * NotificationAlarms, firing it into a posted notification, opening NotificationDialogActivity
 * from that notification, and rearming every open visit at boot. Alarms are inspected and fired
 * through ShadowAlarmManager instead of being waited for, and visits are stored through VisitsTest
 * helpers with dates relative to now. Each test starts from a fresh DataBundle and fetches the
 * alarm shadow again.
 */
package com.welbedor.visitlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.model.DataStore;
import app.model.data.DataBundle;
import app.model.visit.Visit;
import app.notification.NotificationAlarms;
import app.notification.NotificationDao;

import com.welbedor.calendar.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * One application context serves the DAO, the alarm manager and the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void reset() {
        DataStore.getInstance().data = new DataBundle();
        // The shadow records alarms as they are set, so tests can peek at them and fire them.
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Now moved by the given days with the milliseconds cleared, as Timestamp text, the form the
     * date column stores.
     */
    private static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis()).toString();
    }

    /**
     * Fires the earliest armed alarm, then idles the main looper so its broadcast runs; throws if
     * no notification was posted.
     */
    private Notification fire() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    private NotificationDialogActivity dialog(Visit visit) {
        // The same extras that the notification's tap intent carries, as checked in
        // theAlarmPostsTheVisitWithTheChosenRingtone.
        Intent intent = new Intent(context, NotificationDialogActivity.class)
                .putExtra("notificationid", (int) visit.key).putExtra("activated", true);
        return Robolectric.buildActivity(NotificationDialogActivity.class, intent).setup().get();
    }

    @Test
    public void savingInTheEditorArmsTheAlarmAtItsTime() {
        // -1 as notificationid opens the editor on a new visit.
        NotificationActivity editor = VisitsTest.editor(new Intent().putExtra("notificationid", -1));
        VisitsTest.save(editor, "Dentist", "");
        Visit visit = NotificationDao.findAll(context).get(0);
        // For a once-only visit, firstTime returns the stored date unchanged.
        assertEquals(visit.date.getTime(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().getType());
        // Moved to the next day in the editor, the once-only visit is armed at its new time.
        NotificationActivity change = VisitsTest.editor(new Intent().putExtra("notificationid", (int) visit.key));
        change.findViewById(R.id.bDate).performClick();
        Calendar next = Calendar.getInstance();
        next.setTime(visit.date);
        next.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based like the picker's, so they pass straight through.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VisitsTest.save(change, "Dentist", "");
        // next keeps the visit's time of day, so the new trigger is the old date moved by one day.
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theAlarmPostsTheVisitWithTheChosenRingtone() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_ringtone), "content://media/internal/audio/media/7").commit();
        Visit visit = VisitsTest.store("Dentist", "Bring the card", inDays(1), 0);
        NotificationAlarms.schedule(visit, context);
        Notification notification = fire();
        assertEquals("Dentist", shadowOf(notification).getContentTitle());
        assertEquals("Bring the card", shadowOf(notification).getContentText());
        assertEquals("content://media/internal/audio/media/7", notification.sound.toString());
        // The vibrate pattern holds nine timings.
        assertEquals(9, notification.vibrate.length);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationDialogActivity.class.getName(), tap.getComponent().getClassName());
        // The int extra is compared with the long key, which holds while keys fit in an int.
        assertEquals(visit.key, tap.getIntExtra("notificationid", -1));
        assertTrue(tap.getBooleanExtra("activated", false));
    }

    @Test
    public void theDialogMarksAOnceOnlyVisitDoneAndOkCloses() {
        // Dated yesterday with repeat 0; opening the dialog alone must mark it done in the stored
        // row, read back below.
        Visit visit = VisitsTest.store("Dentist", "Bring the card", inDays(-1), 0);
        NotificationDialogActivity activity = dialog(visit);
        assertEquals("Dentist", activity.getTitle().toString());
        assertEquals("Bring the card", ((TextView) activity.findViewById(R.id.tvNotificationMessage)).getText().toString());
        assertTrue(NotificationDao.findById(context, (int) visit.key).done);
        activity.findViewById(R.id.bNotificationOK).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeStopsARepeatingVisit() {
        // Repeat index 2 is daily, which schedule arms as a repeating alarm; Change must cancel it
        // and mark the visit done.
        Visit visit = VisitsTest.store("Pills", "", inDays(-1), 2);
        NotificationAlarms.schedule(visit, context);
        NotificationDialogActivity activity = dialog(visit);
        activity.findViewById(R.id.bNotificationChange).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(NotificationDao.findById(context, (int) visit.key).done);
    }

    @Test
    public void aMonthlyVisitIsArmedForItsNextMonth() {
        // Index 6 is monthly; inDays(0) dropped its milliseconds, so the date is at or just before
        // now and the next alarm falls one month after it.
        Visit visit = VisitsTest.store("Rent", "", inDays(0), 6);
        dialog(visit);
        Calendar next = Calendar.getInstance();
        next.setTime(visit.date);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void bootArmsEveryVisitThatIsNotDone() {
        Visit open = VisitsTest.store("Open", "", inDays(1), 0);
        Visit finished = VisitsTest.store("Done", "", inDays(2), 0);
        // Written back with update so the boot receiver reads it as done and skips it.
        finished.done = true;
        NotificationDao.update(finished, context);
        new BootCompletedReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(open.date.getTime(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void aPastRepeatingVisitStartsAtItsNextStep() {
        // Ten days old and weekly: (10 days + 7 days - 1 ms) / 7 days rounds to 2, so the first
        // trigger is 14 days after the date and the interval stays 7 days.
        Visit weekly = VisitsTest.store("Weekly", "", inDays(-10), 3);
        NotificationAlarms.schedule(weekly, context);
        assertEquals(weekly.date.getTime() + 14 * 24 * 3600000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7 * 24 * 3600000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        // Cancelled so the next peek returns the yearly alarm.
        NotificationAlarms.cancel(weekly, context);

        // Index 7 is yearly from a leap day: each year is added to the date itself, so later years
        // land on February 28 or 29 at 08:00, never in March.
        Visit yearly = VisitsTest.store("Yearly", "", "2024-02-29 08:00:00", 7);
        NotificationAlarms.schedule(yearly, context);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        // Within 366 days of now, as the first yearly step that has not passed.
        assertTrue(next.getTimeInMillis() < System.currentTimeMillis() + 366 * 24 * 3600000L);
        assertArrayEquals(new int[]{Calendar.FEBRUARY, 8}, new int[]{next.get(Calendar.MONTH), next.get(Calendar.HOUR_OF_DAY)});
    }
}
