package com.alibabacloud.rum.android.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * How traces name this app: the service is the package, the instance its installed version.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getServiceName(Context context) {
        return context.getPackageName();
    }

    public static String getServiceInstance(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
