// Stand-in for the ads SDK's settings manager: it talks to no service, so there is nothing to set.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public class ca {
    // Initialises.
    public void a() throws RemoteException {
    }

    // Sets the app id.
    public void a(String appId) throws RemoteException {
    }
}
