/*
 * Persists Visits through DatabaseHelper and refills the shared filtered list. Every read goes
 * through query, which turns each cursor row into a Visit by asking the NotificationCategory for
 * its column names and setters; writes take the same category's values with the key left out. Each
 * call opens and closes its own helper, so no connection is held between calls. search works on
 * DataStore's in-memory lists instead of the database and then sends event 113 to the registered
 * listeners.
 */
package app.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database.DatabaseHelper;
import app.model.DataStore;
import app.model.category.NotificationCategory;
import app.model.data.DataBundle;
import app.model.handler.HandlerFactory;
import app.model.visit.Visit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes Visits in the table that their NotificationCategory describes. Column 0 is the
 * key and column 3 the date.
 */
public final class NotificationDao {
    private static final int KEY = 0;
    private static final int DATE = 3;

    /**
     * A category built from an empty Visit, used for the table name and its column names and
     * count.
     */
    private static NotificationCategory category() {
        return HandlerFactory.create(new Visit());
    }

    /**
     * where and args go straight to SQLiteDatabase.query, and a null where returns every row. The
     * cursor and the helper are closed in finally, even when a column lookup throws.
     */
    private static List<Visit> query(Context context, String where, String... args) {
        NotificationCategory category = category();
        List<Visit> visits = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        Cursor cursor = helper.getReadableDatabase().query(category.name(), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Visit visit = new Visit();
                for (int i = 0; i < category.count(); i++) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                    // column the category lists.
                    category.setValue(i, visit, cursor.getString(cursor.getColumnIndexOrThrow(category.column(i))));
                }
                visits.add(visit);
            }
        } finally {
            cursor.close();
            helper.close();
        }
        return visits;
    }

    public static List<Visit> findAll(Context context) {
        return query(context, null);
    }

    // day is "yyyy-MM-dd", the start of every stored date of that day.
    public static List<Visit> findByDate(String day, Context context) {
        // Dates are stored as Timestamp text, so a row dated "2020-04-26 10:00:00.0" matches the
        // pattern "2020-04-26%".
        return query(context, category().column(DATE) + " LIKE ?", day + "%");
    }

    public static Visit findById(Context context, int id) {
        List<Visit> visits = query(context, category().column(KEY) + " = ?", String.valueOf(id));
        // Null when no row has this key.
        return visits.isEmpty() ? null : visits.get(0);
    }

    /**
     * The days, as "yyyy-MM-dd", that hold a visit with start <= date < end.
     */
    public static Set<String> findDates(String start, String end, Context context) {
        Set<String> dates = new HashSet<>();
        String date = category().column(DATE);
        // Compares the stored text, which orders like the dates themselves: with end "2020-06-07",
        // "2020-06-06 10:00:00.0" passes and "2020-06-07 00:00:00.0" does not.
        for (Visit visit : query(context, date + " >= ? AND " + date + " < ?", start, end)) {
            // The first ten characters are the day; the set keeps each day once, however many
            // visits it holds.
            dates.add(visit.date.toString().substring(0, 10));
        }
        return dates;
    }

    // Every column but the key, which the table assigns.
    private static ContentValues values(Visit visit) {
        NotificationCategory category = HandlerFactory.create(visit);
        ContentValues values = new ContentValues();
        // Starting after KEY leaves the key out, which holds only while the key is column 0.
        for (int i = KEY + 1; i < category.count(); i++) {
            values.put(category.column(i), category.value(i, visit));
        }
        return values;
    }

    public static void insert(Visit visit, Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the visit's key.
        visit.key = helper.getWritableDatabase().insert(category().name(), null, values(visit));
        helper.close();
    }

    public static void update(Visit visit, Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        // Rewrites every non-key column of the row whose key matches; nothing changes if the key
        // is not stored.
        helper.getWritableDatabase().update(category().name(), values(visit), category().column(KEY) + " = ?",
                new String[]{String.valueOf(visit.key)});
        helper.close();
    }

    public static void delete(Visit visit, Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.getWritableDatabase().delete(category().name(), category().column(KEY) + " = ?",
                new String[]{String.valueOf(visit.key)});
        helper.close();
    }

    /**
     * Refills data.notifications with those of data.entries that match filter, then sends 113.
     */
    public static void search(String filter) {
        DataBundle data = DataStore.getInstance().data;
        data.notifications.clear();
        // Every entry must be a Visit, or the cast throws ClassCastException.
        for (Object entry : data.entries) {
            if (Visit.matches((Visit) entry, filter)) {
                data.notifications.add(entry);
            }
        }
        // Sent even when nothing matched.
        data.listeners.onEvent(null, 113);
    }
}
