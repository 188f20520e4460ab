package com.tordenix.rum.android.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app the RUM SDK reports for: its context, RUM app id, version and name. Set once when the
 * SDK starts.
 */
public final class DeviceInfo {

    private static volatile DeviceInfo instance;

    private final Context context;
    private final String appId;

    private DeviceInfo(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    public static void init(Context context, String appId) {
        instance = new DeviceInfo(context, appId);
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DeviceInfo used before the RUM SDK was started");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
