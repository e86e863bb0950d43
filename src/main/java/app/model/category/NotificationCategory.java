package app.model.category;

import app.model.base.BaseRecord;

/**
 * Describes a table of count() columns, each with its column name and SQL type; value and
 * setValue read and write the field of a record that a column stores.
 */
public abstract class NotificationCategory {
    public abstract int count();

    public abstract String type(int i);

    public abstract String value(int i, BaseRecord baseRecord);

    public abstract void setValue(int i, BaseRecord baseRecord, String value);

    public abstract String name();

    public abstract String column(int i);
}
