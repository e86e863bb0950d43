/*
 * Groups the entries and notifications lists with a ListenerStore; each new bundle starts with
 * empty lists and a new store.
 */
package app.model.data;

import app.store.ListenerStore;

import java.util.ArrayList;
import java.util.List;

public final class DataBundle {
    public List entries;
    public List notifications;
    public ListenerStore listeners;

    public DataBundle() {
        this.entries = new ArrayList();
        this.notifications = new ArrayList();
        this.listeners = new ListenerStore();
    }
}
