// Stand-in for com.google.android.gms.common.GoogleApiAvailability of Google Play services, which is outside code
// and not served: this build runs without Play services, so it always answers SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    /** ConnectionResult.SERVICE_MISSING in Play services. */
    public static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
