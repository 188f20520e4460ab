/*
 * Thread factory for the crash executor; each thread gets UncaughtCrashHandler through
 * createCrashThread.
 */
package com.alibabacloud.rum.capture.nativecrash;

import java.util.concurrent.ThreadFactory;

public final class CrashThreadFactory implements ThreadFactory {
  @Override
  public final Thread newThread(final Runnable r) {
    return CaptureNativeCrashService.createCrashThread(r);
  }
}
