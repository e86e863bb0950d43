// Stand-in for the ads SDK's settings holder: the one instance, its lock and its settings manager.
package com.google.android.gms.ads.internal.client;

public final class p {
    public static final Object a = new Object();
    private static final p instance = new p();
    public ca b;

    public static p a() {
        return instance;
    }
}
