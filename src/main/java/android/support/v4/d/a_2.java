/*
 * Chooses once, by SDK level, which b_2 implementation installs a j factory on a LayoutInflater,
 * and forwards every a call to it.
 */
package android.support.v4.d;

import android.os.Build;
import android.view.LayoutInflater;

public final class a_2 {
    static b_2 a;

    static {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21) {
            a = new e_2();
        } else if (sdk >= 11) {
            a = new d_2();
        } else {
            a = new c_2();
        }
    }

    public static void a(LayoutInflater inflater, j factory) {
        a.a(inflater, factory);
    }
}
