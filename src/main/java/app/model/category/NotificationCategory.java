package app.model.category;

import app.model.base.BaseRecord;

/**
 * Describes count() indexed items, each read by title, text and label and written by setText.
 */
public abstract class NotificationCategory {
    public abstract int count();

    public abstract String title(int i);

    public abstract String text(int i, BaseRecord baseRecord);

    public abstract void setText(int i, BaseRecord baseRecord, String str);

    public abstract String name();

    public abstract String label(int i);
}
