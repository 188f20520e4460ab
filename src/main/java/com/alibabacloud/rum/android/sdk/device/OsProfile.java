/*
 * Builds a fixed snapshot of the device. of reads the secure-settings Android id and the OS
 * release string once, and getDevice returns that same Device on every call, so later changes are
 * not picked up.
 */
package com.alibabacloud.rum.android.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device a report comes from: its id (the app-scoped Android id) and OS version.
 */
public final class OsProfile {
    private final Device device;

    private OsProfile(Device device) {
        this.device = device;
    }

    @SuppressLint("HardwareIds")
    public static OsProfile of(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id becomes an empty string, so getDeviceId never returns null.
        return new OsProfile(new Device(id != null ? id : "", Build.VERSION.RELEASE));
    }

    public Device getDevice() {
        return device;
    }

    public static final class Device {
        private final String deviceId;
        private final String osVersion;

        Device(String deviceId, String osVersion) {
            this.deviceId = deviceId;
            this.osVersion = osVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getOsVersion() {
            return osVersion;
        }
    }
}
