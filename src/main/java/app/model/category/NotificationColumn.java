/*
 * Maps each column of the notifications table to a Visit field, giving every constant its SQL type
 * plus a reader and a writer that convert between the field and the column's text. A row is
 * written by collecting value for each column and read back by calling setValue with each stored
 * string, so every pair must round-trip: what value returns must parse through setValue to the
 * same field.
 */
package app.model.category;

import app.model.visit.Visit;

import java.sql.Timestamp;

/**
 * The columns of the "notifications" table, one constant each: its name is the column's name and
 * type its SQL type. value and setValue read and write the Visit field that the column stores.
 */
public enum NotificationColumn {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT") {
        public String value(Visit visit) {
            return String.valueOf(visit.key);
        }

        public void setValue(Visit visit, String value) {
            // Throws NumberFormatException on text that is not a whole number, so the key column
            // must not be null when a row is read back.
            visit.key = Long.parseLong(value);
        }
    },
    name("TEXT") {
        public String value(Visit visit) {
            return visit.title;
        }

        public void setValue(Visit visit, String value) {
            visit.title = value;
        }
    },
    description("TEXT") {
        public String value(Visit visit) {
            return visit.text;
        }

        public void setValue(Visit visit, String value) {
            visit.text = value;
        }
    },
    // Timestamp.toString() form, so stored dates sort as text.
    date("TEXT") {
        public String value(Visit visit) {
            // visit.date must be set before the row is written; this text is the form
            // Timestamp.valueOf reads back below.
            return visit.date.toString();
        }

        public void setValue(Visit visit, String value) {
            // Timestamp.valueOf throws IllegalArgumentException on text not in yyyy-[m]m-[d]d
            // hh:mm:ss[.f...] form.
            visit.date = Timestamp.valueOf(value);
        }
    },
    // The index into the Repeatings array.
    repeating("INTEGER") {
        public String value(Visit visit) {
            return String.valueOf(visit.repeating);
        }

        public void setValue(Visit visit, String value) {
            visit.repeating = Integer.parseInt(value);
        }
    },
    // 1 once the reminder has fired or was stopped.
    done("INTEGER") {
        public String value(Visit visit) {
            return visit.done ? "1" : "0";
        }

        public void setValue(Visit visit, String value) {
            // Any text other than "1", null included, reads as not done.
            visit.done = "1".equals(value);
        }
    };

    public final String type;

    NotificationColumn(String type) {
        this.type = type;
    }

    public abstract String value(Visit visit);

    public abstract void setValue(Visit visit, String value);
}
