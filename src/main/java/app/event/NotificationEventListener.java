/*
 * Callback for record events, each told apart by its int code.
 */
package app.event;

/**
 * Receives record events: 114 added, 112 updated, 115 deleted, 113 list refreshed, 120 settings
 * changed.
 */
public interface NotificationEventListener {
    void onEvent(Object data, int event);
}
