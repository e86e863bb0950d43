/*
 * Returns a NotificationCategories for a Visit and null for any other record, including null,
 * which fails instanceof.
 */
package app.model.handler;

import app.model.category.NotificationCategories;
import app.model.category.NotificationCategory;
import app.model.base.BaseRecord;
import app.model.visit.Visit;

public final class HandlerFactory {
    public static NotificationCategory create(BaseRecord record) {
        NotificationCategory result = null;
        if (record instanceof Visit) {
            result = new NotificationCategories();
        }
        return result;
    }
}
