// Stand-in for the support library's helper that makes a factory the inflater's Factory2.
package android.support.v4.d;

import android.view.LayoutInflater;

final class h {
    static void a(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        if (inflater.getFactory2() != factory) {
            inflater.setFactory2(factory);
        }
    }
}
