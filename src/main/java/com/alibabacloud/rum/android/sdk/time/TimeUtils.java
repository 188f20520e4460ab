package com.alibabacloud.rum.android.sdk.time;

/**
 * The monotonic clock the SDK measures durations with.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long nanoTime() {
        return System.nanoTime();
    }
}
