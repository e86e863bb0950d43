/*
 * Shows one month as 49 grid cells, seven weekday headers followed by six weeks of days, and
 * alternates between two GridViews animated by a ViewSwitcher when a horizontal fling passes the
 * thresholds. buildCells lays out the days from calendar, fills dayMap and the startTime to
 * endTime range, and refreshVisits then flags the days NotificationDao reports as having visits.
 * The activity joins the shared DataBundle listeners in onStart and leaves them in onDestroy, and
 * onEvent redraws the current grid for the codes it handles. Touches pass through the
 * GestureDetector first, and a handled fling is cancelled for the grid. It also sets up an ad
 * banner and keeps a start counter in preferences.
 */
package com.welbedor.visitlist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welbedor.calendar.free.R;
import com.welbedor.visitlist.adapter.CalendarAdapter;
import com.welbedor.visitlist.adapter.CalendarDay;
import com.welbedor.visitlist.adapter.TouchFeedbackListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.ak;
import com.google.android.gms.ads.internal.client.ap;
import com.google.android.gms.ads.internal.client.at;
import com.google.android.gms.ads.internal.client.ca;
import com.google.android.gms.ads.internal.client.p;

import app.event.NotificationEventListener;
import app.notification.DateFormatter;
import app.notification.NotificationDao;
import app.model.DataStore;
import app.model.data.DataBundle;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class CalendarActivity extends Activity implements NotificationEventListener, GestureDetector.OnGestureListener {
    /**
     * The GridView now shown, either gridFirst or gridSecond; onEvent, the context menu and flings
     * all act on it.
     */
    GridView currentGrid;
    /**
     * A date inside the shown month; buildCells reads its year and month, and flings move it by
     * one month.
     */
    Calendar calendar;
    private DataBundle state;
    private GestureDetector gestureDetector;
    private GridView gridFirst;
    private GridView gridSecond;
    TextView monthLabel;
    SimpleDateFormat monthFormat;
    /**
     * Year, month and day the date dialog opens on and showSelectedMonth applies; onCreate sets
     * them to today.
     */
    int year;
    int month;
    int day;
    private DatePickerDialog dateDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private ViewSwitcher viewSwitcher;
    /**
     * Timestamp strings around the 42 shown days, written by buildCells: start is midnight of the
     * first cell, end is midnight after the last.
     */
    private String startTime;
    private String endTime;
    /**
     * One CalendarDay for each shown day, keyed by its toString(); refreshVisits uses the entry
     * for each date string NotificationDao returns directly, so those strings must match these
     * keys.
     */
    private HashMap<String, CalendarDay> dayMap;
    TouchFeedbackListener touchListener;
    /**
     * The day the context menu acts on; both menu callbacks read it, so it must be set before the
     * menu opens.
     */
    CalendarDay selectedDay;
    int cellSize;
    private AdView adView;
    /**
     * Fling thresholds, both 100: speed in pixels per second and horizontal travel in pixels.
     */
    private int minVelocity;
    private int minDistance;
    /**
     * Start counter, read from the "starts" preference in onCreate and advanced in onDestroy.
     */
    private int launchCount;
    // Shown on a long press before the grid's context menu opens.
    Toast longPressToast;

    public CalendarActivity() {
        this.dateSetListener = new CalendarDateListener(this);
        this.dayMap = new HashMap<>();
        this.minVelocity = 100;
        this.minDistance = 100;
        this.launchCount = 1;
    }

    private void refreshVisits() {
        Set<String> dates = NotificationDao.findDates(this.startTime, this.endTime, this);
        // Clears every flag before setting the found ones, so days whose visits are gone lose the
        // marker.
        for (CalendarDay day : dayMap.values()) {
            day.hasVisits = false;
        }
        for (String str : dates) {
            CalendarDay day = dayMap.get(str);
            day.hasVisits = true;
        }
    }

    // Shows the month of the chosen year and month, keeping the current day of month
    static void showSelectedMonth(CalendarActivity activity) {
        // The day stays while year and month change; a 31st becomes the last day of a shorter
        // month rather than rolling into the next one.
        int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first lets getActualMaximum read the target month; e.g. day 31 into a
        // 30-day month gives min(31, 30) = 30.
        activity.calendar.set(activity.year, activity.month, 1);
        activity.calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, activity.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // buildCells also refills dayMap and the visit range for the new month.
        activity.currentGrid.setAdapter(new CalendarAdapter(activity, activity.buildCells(), activity.cellSize));
        activity.monthLabel.setText(activity.monthFormat.format(activity.calendar.getTime()));
    }

    @Override
    public final void onEvent(Object source, int eventType) {
        // Codes 114, 112 and 115 reload the visit flags before redrawing, 113 only redraws, and
        // 120 rebuilds the cells with a new adapter; other codes are ignored.
        if (eventType == 114) {
            refreshVisits();
            ((BaseAdapter) this.currentGrid.getAdapter()).notifyDataSetChanged();
        } else if (eventType == 112) {
            refreshVisits();
            ((BaseAdapter) this.currentGrid.getAdapter()).notifyDataSetChanged();
        } else if (eventType == 115) {
            refreshVisits();
            ((BaseAdapter) this.currentGrid.getAdapter()).notifyDataSetChanged();
        } else if (eventType == 113) {
            ((BaseAdapter) this.currentGrid.getAdapter()).notifyDataSetChanged();
        } else if (eventType == 120) {
            this.currentGrid.setAdapter(new CalendarAdapter(this, buildCells(), cellSize));
        }
    }

    /**
     * Returns 49 cells: indices 0 to 6 hold weekday header strings and 7 to 48 hold 42 CalendarDay
     * objects, six weeks starting on the first day of the week on or before the 1st.
     */
    final Object[] buildCells() {
        // Cleared here because the loop below refills it for the new range.
        dayMap.clear();
        Object[] cells = new Object[49];
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarCurrent = Calendar.getInstance(Locale.getDefault());
        // Preference "1" makes Monday first and "7" Sunday first; any other value keeps the locale
        // default.
        String firstDay = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_first_day), "0");
        if (firstDay.equals("1")) {
            calendarCurrent.setFirstDayOfWeek(Calendar.MONDAY);
        } else if (firstDay.equals("7")) {
            calendarCurrent.setFirstDayOfWeek(Calendar.SUNDAY);
        }
        // Counting starts from the 1st of the shown month at midnight.
        calendarCurrent.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        int weekDay = calendarCurrent.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; for a Monday start it is remapped to
        // Monday = 1 to Sunday = 7, so in both branches weekDay - 1 is the number of leading days
        // from the previous month.
        if (calendarCurrent.getFirstDayOfWeek() == Calendar.MONDAY) {
            if (weekDay == Calendar.SUNDAY) {
                weekDay = 7;
            } else {
                weekDay--;
            }
            cells[0] = getString(R.string.Mo);
            cells[1] = getString(R.string.Tu);
            cells[2] = getString(R.string.We);
            cells[3] = getString(R.string.Th);
            cells[4] = getString(R.string.Fr);
            cells[5] = getString(R.string.Sa);
            cells[6] = getString(R.string.Su);
        } else {
            cells[0] = getString(R.string.Su);
            cells[1] = getString(R.string.Mo);
            cells[2] = getString(R.string.Tu);
            cells[3] = getString(R.string.We);
            cells[4] = getString(R.string.Th);
            cells[5] = getString(R.string.Fr);
            cells[6] = getString(R.string.Sa);
        }
        // E.g. with the 1st on a Wednesday, Monday-first gives weekDay 3 and steps back 2 days to
        // Monday, while Sunday-first gives 4 and steps back 3 to Sunday.
        calendarCurrent.add(Calendar.DAY_OF_MONTH, -(weekDay - 1));
        startTime = new Timestamp(calendarCurrent.getTimeInMillis()).toString();

        int i = 7;
        // Fills 42 days, leaving the counter one day past the last cell.
        while (i < 49) {
            CalendarDay day = new CalendarDay(calendarCurrent.get(Calendar.YEAR), calendarCurrent.get(Calendar.MONTH), calendarCurrent.get(Calendar.DAY_OF_MONTH));
            // Weekend means Sunday or Saturday, whatever the first day of week.
            day.weekend = calendarCurrent.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendarCurrent.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
            // Days from neighbouring months are only marked out of month; today is flagged only
            // inside the shown month.
            if (day.month != this.calendar.get(Calendar.MONTH)) {
                day.inMonth = false;
            } else if (day.day == calendarToday.get(Calendar.DAY_OF_MONTH) && day.month == calendarToday.get(Calendar.MONTH) && day.year == calendarToday.get(Calendar.YEAR)) {
                day.inMonth = true;
                day.today = true;
            } else {
                day.inMonth = true;
            }
            dayMap.put(day.toString(), day);
            cells[i] = day;
            calendarCurrent.add(Calendar.DAY_OF_MONTH, 1);
            i++;
        }

        // After 42 steps calendarCurrent sits at midnight after the last cell.
        endTime = new Timestamp(calendarCurrent.getTimeInMillis()).toString();
        // Runs only after both bounds and dayMap are set, since it reads all three.
        refreshVisits();
        return cells;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // Only a handled fling makes the detector return true, and then the grid gets a cancel
            // instead of a click.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // getInstance keeps the current time of day and only year, month and day change, so the
        // "day" extra carries that time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedDay.year, selectedDay.month, selectedDay.day);
        switch (item.getItemId()) {
            case R.id.ishow_day:
                Intent intent = new Intent(this, NotificationsActivity.class);
                intent.putExtra("day", calendar.getTimeInMillis());
                startActivity(intent);
                return true;
            case R.id.inew_notification:
                Intent editorIntent = new Intent(this, NotificationActivity.class);
                editorIntent.putExtra("notificationid", -1);
                editorIntent.putExtra("day", calendar.getTimeInMillis());
                startActivity(editorIntent);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        p adsSettings = p.a();
        // Under the lock on p.a, the setup runs only while adsSettings.b is null, so two creations
        // cannot both run it.
        synchronized (p.a) {
            if (adsSettings.b == null) {
                try {
                    ak adsClient = at.b();
                    adsSettings.b = (ca) ak.a(this, false, new ap(adsClient, this));
                    adsSettings.b.a();
                    adsSettings.b.a("YOUR_ADMOB_APP_ID");
                } catch (RemoteException e) {
                    com.google.android.gms.ads.internal.util.client.e_2.c("Fail to initialize or set applicationCode on mobile ads setting manager",
                            e);
                }
            }
        }
        this.adView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.e_2().a();
        this.adView.a(adRequest);
        // Shared bundle from the DataStore singleton; onStart registers this activity in its
        // listeners.
        this.state = DataStore.getInstance().data;
        this.touchListener = new TouchFeedbackListener(this);
        this.longPressToast = Toast.makeText(this, R.string.Long_press, Toast.LENGTH_SHORT);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.cellSize = Math.min(display.getWidth(), display.getHeight());
        // Integer division; e.g. a 1080 by 1920 display gives (1080 - 44) / 7 = 148 pixels.
        this.cellSize = (this.cellSize - 44) / 7;
        this.gestureDetector = new GestureDetector(this, this);
        this.viewSwitcher = (ViewSwitcher) findViewById(R.id.vsCalendar);
        this.calendar = Calendar.getInstance();
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        // year, month and day start as today, the same date as calendar.
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        setTitle(DateFormatter.format(this.calendar.getTime(), "dd MMMM yyyy"));
        this.gridFirst = (GridView) findViewById(R.id.gvMonth1);
        this.gridSecond = (GridView) findViewById(R.id.gvMonth2);
        // Only the first grid gets cells now; the second gets an adapter when a fling first
        // switches to it.
        this.gridFirst.setAdapter(new CalendarAdapter(this, buildCells(), cellSize));
        this.currentGrid = this.gridFirst;
        // Only the shown grid has a context menu, and flings move the registration.
        registerForContextMenu(this.currentGrid);
        AdapterView.OnItemClickListener clickListener = new CalendarItemClickListener(this);
        AdapterView.OnItemLongClickListener longClickListener = new CalendarItemLongClickListener(this);
        // Both grids share the same listeners, so taps act the same on whichever grid is shown.
        this.gridFirst.setOnItemClickListener(clickListener);
        this.gridSecond.setOnItemClickListener(clickListener);
        this.gridFirst.setOnItemLongClickListener(longClickListener);
        this.gridSecond.setOnItemLongClickListener(longClickListener);
        this.monthLabel = (TextView) findViewById(R.id.tvMonth);
        // Month names come from string resources and replace the locale's, so the label uses the
        // app's own translations.
        String[] monthNames = new String[]{getString(R.string.January), getString(R.string.February), getString(R.string.March), getString(R.string.April), getString(R.string.May), getString(R.string.June), getString(R.string.July), getString(R.string.August), getString(R.string.September), getString(R.string.October), getString(R.string.November), getString(R.string.December)};
        DateFormatSymbols symbols = new DateFormatSymbols();
        symbols.setMonths(monthNames);
        this.monthFormat = new SimpleDateFormat("MMMM   yyyy", symbols);
        this.monthLabel.setText(this.monthFormat.format(this.calendar.getTime()));
        this.monthLabel.setOnClickListener(new CalendarMonthClickListener(this));
        SharedPreferences settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Stored start count, or 1 if none has been saved.
        this.launchCount = settings.getInt("starts", 1);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The first seven cells are weekday headers
        boolean showMenu = ((AdapterView.AdapterContextMenuInfo) menuInfo).position > 6;
        if (showMenu) {
            getMenuInflater().inflate(R.menu.activity_calendar_context_menu, menu);
            Calendar calendar = Calendar.getInstance();
            calendar.set(this.selectedDay.year, this.selectedDay.month, this.selectedDay.day);
            menu.setHeaderTitle(DateFormatter.format(calendar.getTime(), "EEE, dd MMMM"));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Dialog id 0 is the date picker, opened on year, month and day.
            case 0:
                this.dateDialog = new DatePickerDialog(this, this.dateSetListener, this.year, this.month, this.day);
                this.dateDialog.updateDate(this.year, this.month, this.day);
                dialog = this.dateDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_calendar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.c();
        }
        // Stops this activity from receiving shared events once it is gone.
        this.state.listeners.remove(this);
        super.onDestroy();
        SharedPreferences settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The counter steps from 1 to 9 and then writes 0; e.g. 8 stores 9 and 9 stores 0. A
        // stored 0 is read back as 0 on the next start, fails both checks and stays 0.
        if (this.launchCount > 8) {
            editor.putInt("starts", 0);
        } else if (this.launchCount > 0) {
            editor.putInt("starts", this.launchCount + 1);
        }
        editor.apply();
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning false keeps a plain press from counting as handled, so dispatchTouchEvent does
        // not cancel it and the grid still receives it.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        float xStart = startEvent.getX();
        float xEnd = endEvent.getX();
        float path = Math.abs(xStart - xEnd);
        // Both horizontal speed and horizontal travel must exceed 100; e.g. 150 pixels at 80
        // pixels per second is ignored and returns false. Vertical motion is not checked.
        if (Math.abs(velocityX) <= minVelocity || path <= minDistance) {
            return false;
        }
        // A right-to-left swipe moves forward one month.
        if (xStart > xEnd) {
            // Adding past December rolls into the next year.
            calendar.add(Calendar.MONTH, 1);
            // The hidden grid becomes current and takes the context-menu registration before it is
            // filled with the new month and shown.
            unregisterForContextMenu(currentGrid);
            if (currentGrid == gridFirst) {
                currentGrid = gridSecond;
            } else {
                currentGrid = gridFirst;
            }
            registerForContextMenu(currentGrid);
            currentGrid.setAdapter(new CalendarAdapter(this, buildCells(), cellSize));
            viewSwitcher.setInAnimation(this, R.anim.in_animation1);
            viewSwitcher.setOutAnimation(this, R.anim.out_animation1);
            viewSwitcher.showPrevious();
            monthLabel.setText(monthFormat.format(calendar.getTime()));
        } else {
            // A left-to-right swipe moves back one month, rolling January into the previous year's
            // December.
            calendar.add(Calendar.MONTH, -1);
            unregisterForContextMenu(currentGrid);
            if (currentGrid == gridFirst) {
                currentGrid = gridSecond;
            } else {
                currentGrid = gridFirst;
            }
            registerForContextMenu(currentGrid);
            currentGrid.setAdapter(new CalendarAdapter(this, buildCells(), cellSize));
            // Same swap as the forward case, but with the reverse animations and showNext.
            viewSwitcher.setInAnimation(this, R.anim.in_animation);
            viewSwitcher.setOutAnimation(this, R.anim.out_animation);
            viewSwitcher.showNext();
            monthLabel.setText(monthFormat.format(calendar.getTime()));
        }
        // True makes dispatchTouchEvent cancel the event, so the fling does not also click a cell.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        final int itemId = item.getItemId();
        if (itemId == R.id.itemNotifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
        } else if (itemId == R.id.iSettings) {
            startActivity(new Intent(this, PrefsActivity.class));
        } else {
            // Unrecognised items return false.
            processed = false;
        }
        return processed;
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.a();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls and single taps are left unhandled, so they reach the grid without being
        // cancelled.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Empties the shared listeners and then adds this activity. They belong to the
        // DataStore singleton, so every holder sees the change.
        this.state.listeners.clear();
        this.state.listeners.add(this);
    }
}
