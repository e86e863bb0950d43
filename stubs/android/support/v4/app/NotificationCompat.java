// Stand-in for the support library's NotificationCompat: its Builder hands on to the platform's
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Context context;
        private int icon;
        private long when;
        private boolean autoCancel;
        private CharSequence title;
        private CharSequence text;
        // The content intent.
        public PendingIntent d;
        // The notification being built; callers set its sound, audioStreamType and vibrate.
        public Notification F = new Notification();

        public Builder(Context context) {
            this.context = context;
        }

        // The small icon.
        public Builder a(int icon) {
            this.icon = icon;
            return this;
        }

        // The time.
        public Builder a(long when) {
            this.when = when;
            return this;
        }

        // A tap clears the notification.
        public Builder a() {
            this.autoCancel = true;
            return this;
        }

        // The title.
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        // The text.
        public Builder b(CharSequence text) {
            this.text = text;
            return this;
        }

        // Builds the notification.
        public Notification b() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setWhen(when)
                    .setAutoCancel(autoCancel)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(d)
                    .build();
            // Only sound, audioStreamType and vibrate are carried over from F in this stub; the
            // support library's Builder also passes the notification's other fields, such as
            // flags, defaults and lights, into the result.
            notification.sound = F.sound;
            notification.audioStreamType = F.audioStreamType;
            notification.vibrate = F.vibrate;
            return notification;
        }
    }
}
