package com.renvovia.start;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's device has no Google Play services package, so every availability check would
 * answer "missing" and the app would ask the user to install them. A phone has them: here each
 * check (GoogleApiAvailability, GooglePlayServicesUtil and their light forms all end in this
 * method) reports them present and up to date. Registered for every test in robolectric.properties.
 */
@Implements(value = GooglePlayServicesUtilLight.class, isInAndroidSdk = false)
public class ShadowGooglePlayServicesUtilLight {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
