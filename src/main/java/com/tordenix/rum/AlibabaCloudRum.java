package com.tordenix.rum;

import android.content.Context;

import java.util.Map;

/**
 * RUM SDK 入口。本地构建不接入 RUM 服务：配置只保存在本进程，事件不上报。
 */
public final class AlibabaCloudRum {

    private static volatile String appId;
    private static volatile String userName;
    private static volatile Map<String, ?> userExtraInfo;

    private AlibabaCloudRum() {
    }

    public static Builder withAppID(String id) {
        appId = id;
        return new Builder();
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserExtraInfo(Map<String, ?> extraInfo) {
        userExtraInfo = extraInfo;
    }

    public static void setCustomEvent(String name, String group, String snapshots, double value, Map<String, ?> attributes) {
    }

    public static void setCustomException(String type, String name, String message) {
    }

    public static final class Builder {

        private String configAddress;

        public Builder withConfigAddress(String address) {
            configAddress = address;
            return this;
        }

        public void start(Context context) {
            com.tordenix.rum.android.sdk.device.DeviceInfo.init(context, appId);
        }
    }
}
