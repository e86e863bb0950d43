/*
 * Sets an i built from the factory, or null, through setFactory2. It then calls h.a with the
 * inflater's current factory if that is a Factory2, and otherwise with the i.
 */
package android.support.v4.d;

import android.view.LayoutInflater;

class d_2 extends c_2 {
    @Override
    public void a(LayoutInflater inflater, j factory) {
        i factory2Wrapper = factory != null ? new i(factory) : null;
        inflater.setFactory2(factory2Wrapper);
        LayoutInflater.Factory existingFactory = inflater.getFactory();
        if (existingFactory instanceof LayoutInflater.Factory2) {
            h.a(inflater, (LayoutInflater.Factory2) existingFactory);
        } else {
            h.a(inflater, factory2Wrapper);
        }
    }
}
