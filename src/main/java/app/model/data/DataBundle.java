package app.model.data;

import app.store.VisitStore;

import java.util.ArrayList;
import java.util.List;

public final class DataBundle {
    public List entries;
    public List notifications;
    public VisitStore visits;

    /**
     * All three fields start non-null and empty.
     */
    public DataBundle() {
        this.entries = new ArrayList();
        this.notifications = new ArrayList();
        this.visits = new VisitStore();
    }
}
