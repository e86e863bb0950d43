// Stand-in for the ads SDK's settings task; the local client needs nothing from it.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class ap {
    public ap(ak client, Context context) {
    }
}
