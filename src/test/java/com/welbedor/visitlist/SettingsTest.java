/*
 * Robolectric tests of the settings screen, PrefsActivity: its version label, the first-day choice
 * as the calendar grid shows it, when the rate button appears, and the store pages its buttons
 * open. Each test starts from a new DataBundle. The first test drives the calendar's and the
 * settings screen's lifecycles by hand and reads the grid's first cell after each choice.
 */
package com.welbedor.visitlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.model.DataStore;
import app.model.data.DataBundle;

import com.welbedor.calendar.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Replaces what DataStore.getInstance() holds before every test, so visits or settings one
        // test leaves there do not reach the next.
        DataStore.getInstance().data = new DataBundle();
    }

    // Taps the first-day preference and picks an entry: 1 Monday, 2 Sunday.
    private void choose(PrefsActivity prefs, int entry) {
        ListView list = prefs.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(entry);
        // The tap posts the dismiss to a view that Robolectric does not attach.
        dialog.dismiss();
        // Running the main looper's queue lets the work posted by the choice and the dismiss
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void starts(int count) {
        // Seeds the "starts" count in the "mysettings" preferences; commit writes before it
        // returns, so the activity built next reads the new count.
        context.getSharedPreferences("mysettings", 0).edit().putInt("starts", count).commit();
    }

    @Test
    public void settingsShowTheVersionAndSetTheFirstDay() {
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class).setup();
        shadowOf(calendar.get()).clickMenuItem(R.id.iSettings);
        Intent intent = shadowOf(calendar.get()).getNextStartedActivity();
        calendar.pause().stop();
        ActivityController<PrefsActivity> prefs = Robolectric.buildActivity(PrefsActivity.class, intent).setup();
        assertEquals("Version: 1.1", ((TextView) prefs.get().findViewById(R.id.tvVersion)).getText().toString());
        choose(prefs.get(), 1);
        prefs.pause();
        // Settings pauses and the calendar restarts and resumes, as when the user returns to it;
        // the grid must then start with Monday.
        calendar.restart().resume();
        assertEquals("Mo", calendar.get().currentGrid.getAdapter().getItem(0));
        choose(prefs.get(), 2);
        // The calendar is neither paused nor restarted here; once settings resumes and pauses, the
        // grid must already start with Sunday.
        prefs.resume().pause();
        assertEquals("Su", calendar.get().currentGrid.getAdapter().getItem(0));
    }

    @Test
    public void rateShowsOnceTheStartsHaveWrappedToZero() {
        starts(9);
        // One full calendar start from a count of 9 must leave 0 stored, and at 0 the rate button
        // shows.
        Robolectric.buildActivity(CalendarActivity.class).setup().destroy();
        assertEquals(0, context.getSharedPreferences("mysettings", 0).getInt("starts", -1));
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        assertEquals(View.VISIBLE, prefs.findViewById(R.id.bRateApp).getVisibility());
        starts(3);
        prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        // At a count of 3, a newly built settings screen hides the rate button.
        assertEquals(View.GONE, prefs.findViewById(R.id.bRateApp).getVisibility());
    }

    @Test
    public void rateAndBuyOpenTheStorePages() {
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        prefs.findViewById(R.id.bRateApp).performClick();
        Intent rate = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the free package's market page, and buy opens the paid package's page.
        assertEquals("market://details?id=com.welbedor.calendar.free", rate.getDataString());
        prefs.findViewById(R.id.bBuyApp).performClick();
        assertEquals("market://details?id=com.welbedor.calendar", shadowOf(prefs).getNextStartedActivity().getDataString());
    }
}
