/*
 * Builds a dialog whose message is a TextView nested in a vertical LinearLayout inside a
 * ScrollView, so long text scrolls; callers set the text through the public messageView field.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builder for a cancelable message AlertDialog that shows
 * its text in a scrollable view.
 */
public final class TextDialogBuilder extends AlertDialog.Builder {

    private Context context;
    public TextView messageView;

    public TextDialogBuilder(Context context) {
        super(context);
        this.context = context;
        ScrollView scroll = new ScrollView(this.context);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // These margins are raw pixel values, not dp, because setMargins takes pixels.
        param.setMargins(10, 10, 10, 10);

        messageView = new TextView(this.context);
        messageView.setTextSize(20);
        messageView.setLayoutParams(param);

        layout.addView(messageView);
        // ScrollView accepts only one direct child, so the text view is wrapped in the layout
        // first.
        scroll.addView(layout);
        setView(scroll);
        setCancelable(true);
    }

}
