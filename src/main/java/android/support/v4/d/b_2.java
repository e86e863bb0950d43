/*
 * Contract for installing a j factory on a LayoutInflater.
 */
package android.support.v4.d;

import android.view.LayoutInflater;

interface b_2 {
    void a(LayoutInflater layoutInflater, j layoutInflaterFactory);
}
