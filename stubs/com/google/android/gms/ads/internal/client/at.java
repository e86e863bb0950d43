// Stand-in for the ads SDK's client factory holder.
package com.google.android.gms.ads.internal.client;

public final class at {
    private static final ak client = new ak();

    public static ak b() {
        return client;
    }
}
