package com.alibabacloud.rum.android.sdk.state;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Whether the app has a started activity, as the process lifecycle reports it.
 */
public final class AppStateUtils {
    private AppStateUtils() {
    }

    public static boolean isForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
