/*
 * Orders Visit objects by date, earliest first; a null date or a non-Visit argument throws.
 */
package app.model.sort;

import app.model.visit.Visit;

import java.util.Comparator;

public final class DateComparator implements Comparator {
    @Override
    public final int compare(Object arg1, Object arg2) {
        Visit entry1 = (Visit) arg1;
        Visit entry2 = (Visit) arg2;
        return entry1.date.compareTo(entry2.date);
    }
}
