// Stand-in for the support library's inflater factory interface that a_2 installs.
package android.support.v4.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface j {
    // The view for the tag, or null to let the inflater make it.
    View a(View parent, String name, Context context, AttributeSet attrs);
}
