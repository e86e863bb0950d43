/*
 * Robolectric tests of the visit list, the visit editor, the calendar's day marks, search, the tap
 * and long-press dialogs, NotificationDao.findDates and Visit.matches. The store helper writes
 * visits straight through NotificationDao, and save fills in and submits an editor. The list,
 * titles and longPressMenu helpers build a list screen and read or act on its rows. Each test
 * starts from a new DataBundle, and several check that a list left open shows visits saved in an
 * editor opened after it.
 */
package com.welbedor.visitlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.model.DataStore;
import app.model.data.DataBundle;
import app.model.visit.Visit;
import app.notification.DateFormatter;
import app.notification.NotificationDao;

import com.welbedor.calendar.free.R;
import com.welbedor.visitlist.adapter.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VisitsTest {
    @Before
    public void reset() {
        DataStore.getInstance().data = new DataBundle();
    }

    /**
     * Inserts a visit with no screen involved. The date must be in Timestamp.valueOf's yyyy-mm-dd
     * hh:mm:ss form, or valueOf throws IllegalArgumentException. The same object is returned, and
     * callers later read its key.
     */
    static Visit store(String title, String text, String date, int repeat) {
        Visit visit = new Visit();
        visit.title = title;
        visit.text = text;
        visit.date = Timestamp.valueOf(date);
        visit.repeating = repeat;
        NotificationDao.insert(visit, RuntimeEnvironment.getApplication());
        return visit;
    }

    /**
     * Fills in the title and description, then presses Save; the tests expect the editor to finish
     * afterwards.
     */
    static void save(NotificationActivity editor, String title, String text) {
        ((EditText) editor.findViewById(R.id.etNotificationName)).setText(title);
        ((EditText) editor.findViewById(R.id.etNotificationDescription)).setText(text);
        editor.findViewById(R.id.bSaveNotification).performClick();
    }

    static NotificationActivity editor(Intent intent) {
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    private static NotificationsActivity list(Intent intent) {
        return Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
    }

    /**
     * Collects titles in adapter order, so the asserts check the order of the rows and not just
     * which rows are there.
     */
    private static List<String> titles(NotificationsActivity activity) {
        ListView list = activity.findViewById(R.id.lvNotifications);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Visit) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    // A long press on the first row, then the context menu's item.
    private static void longPressMenu(NotificationsActivity activity, int item) {
        ListView list = activity.findViewById(R.id.lvNotifications);
        // Calls the listener directly with row 0's view and position 0, so at least one visit must
        // be listed; the item argument picks from the context menu that opens.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void addedVisitsAreListedInDateOrderAndMarkTheirDays() {
        // The calendar stays open so its grid can be checked after saves made from other screens.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        NotificationsActivity activity = list(null);
        activity.findViewById(R.id.ibAddNotification).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(-1, add.getIntExtra("notificationid", 0));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        // The day extra carries tomorrow's time, so the first saved visit is dated one day ahead.
        add.putExtra("day", later.getTimeInMillis());
        NotificationActivity first = editor(add);
        assertEquals(activity.getString(R.string.New_notification), first.getTitle().toString());
        save(first, "Later", "b");
        assertTrue(first.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.iAdd_notification);
        // The menu's add item sends no day extra, and the marks checked below expect this visit on
        // today.
        save(editor(shadowOf(activity).getNextStartedActivity()), "Sooner", "a");

        // Sooner was saved second yet comes first, so rows follow date and not saving order.
        assertEquals(List.of("Sooner", "Later"), titles(activity));
        Set<String> days = Set.of(DateFormatter.format(new Date(), "yyyy-MM-dd"),
                DateFormatter.format(later.getTime(), "yyyy-MM-dd"));
        // Grid items 0 to 6 are weekday labels (SettingsTest reads "Mo" at 0), so the days run
        // from 7 to 48, which is six weeks. Each day must be marked exactly when its text is today
        // or tomorrow.
        for (int i = 7; i < 49; i++) {
            CalendarDay day = (CalendarDay) calendar.currentGrid.getAdapter().getItem(i);
            assertEquals(days.contains(day.toString()), day.hasVisits);
        }
    }

    @Test
    public void cancelStoresNothing() {
        NotificationActivity editor = editor(new Intent().putExtra("notificationid", -1));
        ((EditText) editor.findViewById(R.id.etNotificationName)).setText("Nothing");
        editor.findViewById(R.id.bCancelNotification).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(NotificationDao.findAll(editor).isEmpty());
    }

    @Test
    public void theDayListShowsThatDayOnly() {
        store("Monday", "", "2026-03-02 09:00:00", 0);
        store("Tuesday", "", "2026-03-03 09:00:00", 0);
        Calendar day = Calendar.getInstance();
        // The day extra holds a midday time on the second visit's day, and the list must keep only
        // the visits dated that day.
        day.setTime(Timestamp.valueOf("2026-03-03 12:00:00"));
        ActivityController<NotificationsActivity> dayList = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent().putExtra("day", day.getTimeInMillis())).setup();
        NotificationsActivity activity = dayList.get();
        assertEquals("2026-03-03", activity.getTitle().toString());
        assertEquals(List.of("Tuesday"), titles(activity));
        // Once closed, the day list no longer takes in visits added to the next list.
        dayList.pause().stop().destroy();
        NotificationsActivity all = list(null);
        // An id of -1 opens a new editor; the all-visits list, built before the save, must show
        // the new visit.
        save(editor(new Intent().putExtra("notificationid", -1)), "Today", "");
        assertEquals(List.of("Monday", "Tuesday", "Today"), titles(all));
    }

    @Test
    public void searchFiltersByTitleOrTextIgnoringCase() {
        store("Dentist", "teeth", "2026-03-02 09:00:00", 0);
        store("Bank", "Loan talk", "2026-03-03 09:00:00", 0);
        NotificationsActivity activity = list(null);
        EditText search = activity.findViewById(R.id.etFindNotifications);
        // DENT in capitals matches the title Dentist, and loan matches the Bank visit's text, so
        // matching ignores case and also covers the text. An empty field shows every visit again,
        // in date order.
        search.setText("DENT");
        assertEquals(List.of("Dentist"), titles(activity));
        search.setText("loan");
        assertEquals(List.of("Bank"), titles(activity));
        search.setText("");
        assertEquals(List.of("Dentist", "Bank"), titles(activity));
    }

    @Test
    public void tappingARowShowsItsText() {
        store("Dentist", "Bring the card", "2026-03-02 09:00:00", 0);
        NotificationsActivity activity = list(null);
        ListView list = activity.findViewById(R.id.lvNotifications);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dentist", shadowOf(dialog).getTitle());
        ViewGroup scroll = (ViewGroup) shadowOf(dialog).getView();
        // The dialog's view is a scroll container whose first child holds the text view, and the
        // assert walks that nesting.
        assertEquals("Bring the card", ((TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void editSavesTheChangedTitle() {
        Visit visit = store("Dentist", "", "2026-03-02 09:00:00", 0);
        NotificationsActivity activity = list(null);
        longPressMenu(activity, 0);
        // Context item 0 opens the editor filled in from the stored visit; saving changes both the
        // stored visit and the row in the open list.
        NotificationActivity editor = editor(shadowOf(activity).getNextStartedActivity());
        assertEquals("Dentist", ((EditText) editor.findViewById(R.id.etNotificationName)).getText().toString());
        save(editor, "Doctor", "");
        assertEquals("Doctor", NotificationDao.findById(activity, (int) visit.key).title);
        assertEquals(List.of("Doctor"), titles(activity));
    }

    @Test
    public void removeDeletesOnlyOnYes() {
        Visit visit = store("Dentist", "", "2026-03-02 09:00:00", 0);
        NotificationsActivity activity = list(null);
        longPressMenu(activity, 1);
        // Item 1 asks for confirmation. No dismisses the dialog, and after the looper runs its
        // posted work the visit is still listed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Dentist"), titles(activity));
        longPressMenu(activity, 1);
        // Yes removes the visit from both the list and the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(activity).isEmpty());
        assertNull(NotificationDao.findById(activity, (int) visit.key));
    }

    @Test
    public void findDatesKeepsStartAndLeavesEnd() {
        store("At start", "", "2026-03-01 00:00:00", 0);
        store("Inside", "", "2026-03-15 10:00:00", 0);
        store("At end", "", "2026-04-12 00:00:00", 0);
        // The range keeps a visit at its start instant and leaves out one at its end instant.
        // Dates come back as yyyy-MM-dd, and the bounds are given in Timestamp's string form
        // ending in .0.
        assertEquals(Set.of("2026-03-01", "2026-03-15"),
                NotificationDao.findDates("2026-03-01 00:00:00.0", "2026-04-12 00:00:00.0", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void matchesTitleOrTextAndAllOnEmptyOrStar() {
        Visit visit = new Visit();
        visit.title = "Dentist";
        visit.text = "Bring the card";
        // A null query or "*" matches every visit, and CARD matches the text regardless of case.
        assertTrue(Visit.matches(visit, null));
        assertTrue(Visit.matches(visit, "*"));
        assertTrue(Visit.matches(visit, "CARD"));
        assertFalse(Visit.matches(visit, "bank"));
        // A null visit never matches, even for an empty query, and a null text gives false for a
        // non-matching query instead of failing.
        assertFalse(Visit.matches(null, ""));
        visit.text = null;
        assertFalse(Visit.matches(visit, "bank"));
    }
}
