/*
 * Robolectric tests that drive CalendarActivity through its month grid: the starting month and
 * today mark, flings between months, the month picker, taps and long presses on a day, the options
 * menu, and record events that redraw the grid. Each test builds a fresh activity over a fresh
 * DataBundle and reads the grid back through currentGrid's adapter, whose first seven items are
 * header strings and whose next 42 are CalendarDays. Expected labels and titles are built from
 * today's date, so they follow the clock the tests run on.
 */
package com.welbedor.visitlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.model.DataStore;
import app.model.data.DataBundle;
import app.model.visit.Visit;
import app.notification.DateFormatter;
import app.notification.NotificationDao;

import com.google.android.gms.ads.AdView;
import com.welbedor.calendar.free.R;
import com.welbedor.visitlist.adapter.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private CalendarActivity activity;

    @Before
    public void start() {
        // Replaced before the activity is built, so its listeners and lists start empty and
        // nothing carries over from an earlier test.
        DataStore.getInstance().data = new DataBundle();
        // setup() runs the lifecycle up to a resumed, visible activity.
        activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.tvMonth)).getText().toString();
    }

    private CalendarDay cell(int position) {
        // Only positions 7 to 48 are CalendarDays; lower positions hold header strings and fail
        // the cast.
        return (CalendarDay) activity.currentGrid.getAdapter().getItem(position);
    }

    private boolean fling(float xStart, float xEnd, float velocity) {
        long now = SystemClock.uptimeMillis();
        // Down and up share a time and y = 100, so only the x distance and velocityX decide the
        // result: from xStart 600 to xEnd 100 is a 500 px swipe to the left.
        return activity.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xStart, 100, 0),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xEnd, 100, 0), velocity, 0);
    }

    private static String month(int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, add);
        // Calendar.add clamps the day, so on a 31st one month ahead is the next month's last day,
        // not a day in the month after.
        return DateFormatter.format(calendar.getTime(), "MMMM   yyyy");
    }

    @Test
    public void startShowsTheCurrentMonthWithTodayMarked() {
        assertEquals(DateFormatter.format(new Date(), "dd MMMM yyyy"), activity.getTitle().toString());
        assertEquals(month(0), label());
        assertEquals(49, activity.currentGrid.getAdapter().getCount());
        // With the default first-day setting the week starts on Sunday.
        assertEquals("Su", activity.currentGrid.getAdapter().getItem(0));
        int todays = 0;
        // Starts at 7 to skip the header row.
        for (int i = 7; i < 49; i++) {
            todays += cell(i).today ? 1 : 0;
        }
        assertEquals(1, todays);
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void flingsShowTheNextAndThePreviousMonth() {
        assertTrue(fling(600, 100, 1000));
        assertEquals(month(1), label());
        // Two swipes right: from month +1 back to 0, then to -1.
        assertTrue(fling(100, 600, -1000));
        assertTrue(fling(100, 600, -1000));
        assertEquals(month(-1), label());
        // Too slow or too short: the touch stays with the grid.
        assertFalse(fling(600, 100, 50));
        assertFalse(fling(600, 550, 1000));
        assertEquals(month(-1), label());
    }

    @Test
    public void theMonthLabelPicksAMonth() {
        activity.findViewById(R.id.tvMonth).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 4 is May.
        dialog.updateDate(2020, 4, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the grid and label are redrawn before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("May   2020", label());
        // Cell 7 is the grid's first day: May 2020 begins on a Friday, so the Sunday-first grid
        // starts five days earlier, on April 26.
        assertEquals("2020-04-26", cell(7).toString());
        // From a 31st, a shorter month is shown itself, not the month after it.
        activity.calendar.set(2021, Calendar.JANUARY, 31);
        activity.findViewById(R.id.tvMonth).performClick();
        // The dialog found after the first click is updated again, so this relies on the second
        // click showing that same dialog.
        dialog.updateDate(2021, Calendar.FEBRUARY, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting February on a 31st without clamping would roll past February into March.
        assertEquals("February   2021", label());
    }

    @Test
    public void tapAndLongPressOpenTheDay() {
        GridView grid = activity.currentGrid;
        CalendarDay day = cell(20);
        // Position 20 is the seventh column of the third day row; no child view is passed.
        grid.performItemClick(null, 20, 20);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), list.getComponent().getClassName());
        // The "day" extra is epoch millis, checked only for its calendar day.
        assertEquals(day.toString(), DateFormatter.format(new Date(list.getLongExtra("day", 0)), "yyyy-MM-dd"));

        // getChildAt counts from the first visible position, not from the adapter's start.
        View child = grid.getChildAt(20 - grid.getFirstVisiblePosition());
        // The long-click listener consumes nothing; the menu is opened through
        // showContextMenuForChild below.
        assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid, child, 20, 20));
        assertTrue(grid.showContextMenuForChild(child));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu title is the day at midnight, formatted as weekday, day and month name.
        assertEquals(DateFormatter.format(Timestamp.valueOf(day + " 00:00:00"), "EEE, dd MMMM"), shadowOf(menu).getTitle());
        shadowOf(menu).clickOnItem(1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), editor.getComponent().getClassName());
        // -1 as the key marks a visit that is not stored yet.
        assertEquals(-1, editor.getIntExtra("notificationid", 0));
        assertEquals(day.toString(), DateFormatter.format(new Date(editor.getLongExtra("day", 0)), "yyyy-MM-dd"));
    }

    @Test
    public void optionsMenuOpensTheListAndTheSettings() {
        shadowOf(activity).clickMenuItem(R.id.itemNotifications);
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.iSettings);
        assertEquals(PrefsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsMarkDaysAndRebuildTheGrid() {
        CalendarDay day = cell(30);
        Visit visit = new Visit();
        visit.date = Timestamp.valueOf(day + " 10:00:00");
        NotificationDao.insert(visit, activity);
        // Sent by hand after the write; cell(30) is read afresh from the adapter after each event.
        DataStore.getInstance().data.listeners.onEvent(visit, 114);
        assertTrue(cell(30).hasVisits);
        NotificationDao.delete(visit, activity);
        DataStore.getInstance().data.listeners.onEvent(visit, 115);
        assertFalse(cell(30).hasVisits);

        // commit() writes synchronously, so the value is in place when event 120 is sent; "1"
        // makes Monday the first weekday.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_first_day), "1").commit();
        DataStore.getInstance().data.listeners.onEvent(null, 120);
        assertEquals("Mo", activity.currentGrid.getAdapter().getItem(0));
    }
}
