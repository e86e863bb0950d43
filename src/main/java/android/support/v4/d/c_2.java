/*
 * Passes a g built from the factory to setFactory, or null when the factory is null.
 */
package android.support.v4.d;

import android.view.LayoutInflater;

class c_2 implements b_2 {
    @Override
    public void a(LayoutInflater inflater, j factory) {
        LayoutInflater.Factory factoryWrapper = factory != null ? new g(factory) : null;
        inflater.setFactory(factoryWrapper);
    }
}
