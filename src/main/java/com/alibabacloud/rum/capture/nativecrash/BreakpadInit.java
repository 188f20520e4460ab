/*
 * Loads the breakpad-core native library once per process, passes the crash directory to native
 * code, and turns the .dmp files found there into NativeCrashInfo objects or deletes them. init
 * must run before readCrashInfos, because minidumpCallback is native and needs the library loaded.
 */
package com.alibabacloud.rum.capture.nativecrash;

import android.text.TextUtils;

import com.alibabacloud.rum.android.sdk.logging.RumLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BreakpadInit {

  public static final String TAG = "NativeCrash";
  /**
   * Set only after a successful loadLibrary, so a failed load leaves it false and the next init
   * tries again.
   */
  public static Boolean libraryLoaded = false;

  public static boolean deleteDumpFiles(String crashDir) {
    if (TextUtils.isEmpty(crashDir)) {
      return true;
    }
    File dir = new File(crashDir);
    // listFiles returns null when the path is missing or not a directory, which counts as nothing
    // to delete.
    File[] files = dir.listFiles((parent, name) -> name.endsWith(".dmp"));
    if (files == null) {
      return true;
    }
    for (File file : files) {
      // Stops at the first file that cannot be deleted, leaving the remaining dumps in place.
      if (!file.delete()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns null for an empty path or an unlistable directory, an empty list when there are no
   * dumps, and otherwise one entry per dump that the native parser did not return null for.
   */
  public static List<NativeCrashInfo> readCrashInfos(String crashDir) {
    if (TextUtils.isEmpty(crashDir)) {
      return null;
    }
    File dir = new File(crashDir);
    File[] files = dir.listFiles((parent, name) -> name.endsWith(".dmp"));
    if (files == null) {
      return null;
    }
    ArrayList<NativeCrashInfo> result = new ArrayList<>();
    for (File file : files) {
      String filePath = crashDir + "/" + file.getName();
      NativeCrashInfo info = minidumpCallback(filePath);
      if (info != null) {
        result.add(info);
      }
    }
    return result;
  }

  public static void init(String crashDir) {
    if (!libraryLoaded) {

      try {
        System.loadLibrary("breakpad-core");
        libraryLoaded = true;
      } catch (UnsatisfiedLinkError e) {
        RumLogger.error(TAG, "loadLibrary breakpad-core error: " + e.getMessage());
        throw e;
      }
    }
    // Runs on every init call, even when the library was already loaded.
    initBreakpadNative(crashDir);
  }

  private static native NativeCrashInfo minidumpCallback(String filePath);

  private static native void initBreakpadNative(String dir);
}
