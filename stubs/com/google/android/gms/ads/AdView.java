// Stand-in for the ads SDK's banner view: it serves no ads and makes no network call; a loaded
// request only shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in this stub, whereas the ads SDK's AdView is a ViewGroup that holds the ad's own
 * view.
 */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads an ad for the request.
    public void a(d_2 request) {
        setText("Ad");
    }

    // Resumes.
    public void a() {
    }

    // Pauses.
    public void b() {
    }

    // Destroys.
    public void c() {
        setText("");
    }
}
