/*
 * Sends uncaught throwables from crash executor threads to
 * CaptureNativeCrashService.onUncaughtException, which only logs them.
 */
package com.alibabacloud.rum.capture.nativecrash;

import androidx.annotation.NonNull;

public final class UncaughtCrashHandler implements Thread.UncaughtExceptionHandler {
  @Override
  @SuppressWarnings("UnusedVariable")
  public final void uncaughtException(Thread thread, @NonNull Throwable ex) {
    CaptureNativeCrashService.onUncaughtException(thread, ex);
  }
}
