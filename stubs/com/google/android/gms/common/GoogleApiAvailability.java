// Stand-in for Play services base (com.google.android.gms:play-services-base), which is not served:
// GoogleApiAvailability on the served basement's GoogleApiAvailabilityLight. Play services answer as
// available, so the app's cast code runs on the cast stand-in.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // Always success here, unlike Play services, which checks the device.
        return 0; // ConnectionResult.SUCCESS
    }
}
