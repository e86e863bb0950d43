package app.model.category;

import app.model.visit.Visit;

import java.sql.Timestamp;

/**
 * The columns of the "notifications" table, one constant each: its name is the column's name and
 * title its SQL type. text and setText read and write the Visit field that the column stores.
 */
public enum NotificationType {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT") {
        public String text(Visit visit) {
            return String.valueOf(visit.key);
        }

        public void setText(Visit visit, String text) {
            visit.key = Long.parseLong(text);
        }
    },
    name("TEXT") {
        public String text(Visit visit) {
            return visit.title;
        }

        public void setText(Visit visit, String text) {
            visit.title = text;
        }
    },
    description("TEXT") {
        public String text(Visit visit) {
            return visit.text;
        }

        public void setText(Visit visit, String text) {
            visit.text = text;
        }
    },
    // Timestamp.toString() form, so stored dates sort as text.
    date("TEXT") {
        public String text(Visit visit) {
            return visit.date.toString();
        }

        public void setText(Visit visit, String text) {
            visit.date = Timestamp.valueOf(text);
        }
    },
    // The index into the Repeatings array.
    repeating("INTEGER") {
        public String text(Visit visit) {
            return String.valueOf(visit.repeating);
        }

        public void setText(Visit visit, String text) {
            visit.repeating = Integer.parseInt(text);
        }
    },
    // 1 once the reminder has fired or was stopped.
    done("INTEGER") {
        public String text(Visit visit) {
            return visit.done ? "1" : "0";
        }

        public void setText(Visit visit, String text) {
            visit.done = "1".equals(text);
        }
    };

    public final String title;

    NotificationType(String title) {
        this.title = title;
    }

    public abstract String text(Visit visit);

    public abstract void setText(Visit visit, String text);
}
