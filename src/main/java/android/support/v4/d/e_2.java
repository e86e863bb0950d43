/*
 * Sets an i built from the factory, or null, through setFactory2 without calling h.a.
 */
package android.support.v4.d;

import android.view.LayoutInflater;

final class e_2 extends d_2 {
    @Override
    public final void a(LayoutInflater inflater, j factory) {
        i factory2Wrapper = factory != null ? new i(factory) : null;
        inflater.setFactory2(factory2Wrapper);
    }
}
