// Stand-in for the ads SDK's client factory: it gives a local settings manager.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public class ak {
    public static ca a(Context context, boolean remote, ap task) {
        return new ca();
    }
}
