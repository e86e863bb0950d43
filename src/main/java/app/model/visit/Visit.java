/*
 * Visit record with a date, title, text, repeating value and done flag, where title and text start
 * empty; matches decides whether a visit passes a text filter.
 */
package app.model.visit;

import app.model.base.BaseRecord;

import java.sql.Timestamp;

public final class Visit extends BaseRecord {
    public int repeating;
    public Timestamp date;
    public boolean done;
    public String title;
    public String text;

    public Visit() {
        this.title = "";
        this.text = "";
    }

    public static boolean matches(Visit visit, String filter) {
        boolean result = false;
        // A null visit never matches, and a null filter matches any visit.
        if (visit != null) {
            result = true;
            if (filter == null) {
                return true;
            }
            // An empty filter or "*" matches everything; otherwise a case-insensitive substring
            // search runs on the title, then the text, e.g. "den" matches the title "Dentist".
            if (filter.length() != 0 && !filter.equals("*")) {
                filter = filter.toLowerCase();
                try {
                    if (visit.title.toLowerCase().indexOf(filter) < 0) {
                        if (visit.text.toLowerCase().indexOf(filter) >= 0) {
                            return true;
                        }
                        return false;
                    }
                } catch (Exception e) {
                    // Any exception here, such as from a null title, makes the visit not match.
                    result = false;
                }
            }
        }
        return result;
    }
}
