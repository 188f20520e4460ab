package com.alibabacloud.rum.android.sdk.service;

import androidx.annotation.NonNull;

import com.alibabacloud.rum.android.sdk.config.RumOptions;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.event.EventReporter;

/**
 * A capture service of the SDK (such as native crashes): installed when the SDK starts, it reports
 * what it captures through the reporter, with the device's session and user.
 */
public abstract class BaseCaptureService {

    @NonNull
    public final DeviceInfo deviceInfo;
    @NonNull
    public final EventReporter reporter;

    protected BaseCaptureService(@NonNull DeviceInfo deviceInfo, @NonNull EventReporter reporter) {
        this.deviceInfo = deviceInfo;
        this.reporter = reporter;
    }

    public abstract void install(@NonNull RumOptions options);

    public abstract void uninstall(@NonNull RumOptions options);

    public abstract String getType();

    public abstract String getName();
}
