// Stand-in for the support library's LayoutInflater.Factory over a j.
package android.support.v4.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class g implements LayoutInflater.Factory {
    final j factory;

    g(j factory) {
        this.factory = factory;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return factory.a(null, name, context, attrs);
    }
}
