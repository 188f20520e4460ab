package com.alibabacloud.rum.android.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.UUID;

/**
 * The app the RUM SDK reports for: its context, RUM app id, version and name, set when the SDK
 * starts; the session (one a start), the user and the view that is showing.
 */
public final class DeviceInfo {

    private static volatile DeviceInfo instance;

    private final Context context;
    private final String appId;
    private final String sessionId = UUID.randomUUID().toString();
    /** Set by AlibabaCloudRum.setUserName and setUserExtraInfo, before the start too. */
    public static volatile String userName;
    public static volatile Map<String, ?> userTags;
    /** The activity last started. */
    public static volatile String viewName;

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

    /** The started SDK's info, or null before a start. */
    public static DeviceInfo peek() {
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

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTags() {
        return userTags == null ? null : String.valueOf(userTags);
    }

    public String getProperties() {
        return null;
    }

    public String getViewId() {
        return viewName;
    }

    public String getViewName() {
        return viewName;
    }

    public String getNetIp() {
        return null;
    }

    public String getNetModel() {
        return null;
    }

    /** Where the SDK keeps its files, under the app's files directory. */
    public static final class Storage {
        private static final Storage INSTANCE = new Storage();

        public static Storage getInstance() {
            return INSTANCE;
        }

        public String getDataDirName() {
            return "tordenix_rum";
        }
    }
}
