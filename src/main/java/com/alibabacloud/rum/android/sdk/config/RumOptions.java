package com.alibabacloud.rum.android.sdk.config;

/**
 * What the SDK was started with: the RUM app id and the address its config is fetched from.
 */
public final class RumOptions {

    public final String appId;
    public final String configAddress;

    public RumOptions(String appId, String configAddress) {
        this.appId = appId;
        this.configAddress = configAddress;
    }
}
