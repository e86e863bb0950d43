/*
 * Fits the NotificationColumn constants, by their position in values(), to the
 * NotificationCategory contract under the name "notifications". Each index picks one constant,
 * which gives the column's type and reads or writes its field. Records are cast to Visit, so any
 * other record type throws ClassCastException.
 */
package app.model.category;

import app.model.base.BaseRecord;
import app.model.visit.Visit;

public final class NotificationCategories extends NotificationCategory {
    @Override
    public final int count() {
        // Index i maps to NotificationColumn.values()[i], so indices run from 0 to count() minus
        // one in declaration order.
        return NotificationColumn.values().length;
    }

    @Override
    public final String type(int index) {
        return NotificationColumn.values()[index].type;
    }

    @Override
    public final String value(int index, BaseRecord record) {
        return NotificationColumn.values()[index].value((Visit) record);
    }

    @Override
    public final void setValue(int index, BaseRecord record, String value) {
        NotificationColumn.values()[index].setValue((Visit) record, value);
    }

    @Override
    public final String name() {
        return "notifications";
    }

    @Override
    public final String column(int index) {
        // Column names are the constants' toString values.
        return NotificationColumn.values()[index].toString();
    }
}
