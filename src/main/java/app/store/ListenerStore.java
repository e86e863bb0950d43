/*
 * Fans one event out to many listeners, while itself acting as the single listener that callers
 * hand events to.
 */
package app.store;

import app.event.NotificationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered NotificationEventListeners; onEvent hands an event to each of them.
 */
public final class ListenerStore implements NotificationEventListener {
    /**
     * Delivery follows registration order; a listener added twice gets each event twice, and
     * remove drops only its first entry.
     */
    private final List<NotificationEventListener> listeners = new ArrayList<>();

    public void add(NotificationEventListener listener) {
        listeners.add(listener);
    }

    public void remove(NotificationEventListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    @Override
    public void onEvent(Object data, int event) {
        // A copy, so a listener may register or leave while the event is handed on.
        for (NotificationEventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(data, event);
        }
    }
}
