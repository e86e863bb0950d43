package app.model.category;

import app.model.base.BaseRecord;
import app.model.visit.Visit;

public final class NotificationCategories extends NotificationCategory {
    @Override
    public final int count() {
        // Index i maps to NotificationType.values()[i], so indices run from 0 to count() minus one
        // in declaration order.
        return NotificationType.values().length;
    }

    @Override
    public final String title(int index) {
        return NotificationType.values()[index].title;
    }

    @Override
    public final String text(int index, BaseRecord record) {
        // record must be a Visit, or the cast throws ClassCastException.
        return NotificationType.values()[index].text((Visit) record);
    }

    @Override
    public final void setText(int index, BaseRecord record, String text) {
        NotificationType.values()[index].setText((Visit) record, text);
    }

    @Override
    public final String name() {
        return "notifications";
    }

    @Override
    public final String label(int index) {
        return NotificationType.values()[index].toString();
    }
}
