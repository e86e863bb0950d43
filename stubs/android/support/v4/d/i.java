// Stand-in for the support library's LayoutInflater.Factory2 over a j.
package android.support.v4.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class i extends g implements LayoutInflater.Factory2 {
    i(j factory) {
        super(factory);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return factory.a(parent, name, context, attrs);
    }
}
