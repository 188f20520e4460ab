/*
 * Captures native crashes by running handleCrashes once on a single background thread at install.
 * That method makes sure a crash directory under the app's files dir exists, passes it to
 * BreakpadInit.init, and then reads any minidumps left there, posts their reports to the main
 * thread and deletes the dump files. The order is fixed: reading dumps calls native code that
 * needs the library that init loads. Throwables escaping on the worker thread, such as an
 * UnsatisfiedLinkError rethrown by init, reach UncaughtCrashHandler through CrashThreadFactory.
 */
package com.alibabacloud.rum.capture.nativecrash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibabacloud.rum.android.sdk.config.RumOptions;
import com.alibabacloud.rum.android.sdk.event.EventReporter;
import com.alibabacloud.rum.android.sdk.device.DeviceInfo;
import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.alibabacloud.rum.android.sdk.service.BaseCaptureService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaptureNativeCrashService extends BaseCaptureService {
  public static final String TAG = "CaptureNativeCrashService";

  @NonNull
  public final Context context;
  @NonNull
  public ExecutorService executor = Executors.newSingleThreadExecutor(new CrashThreadFactory());

  public CaptureNativeCrashService(@NonNull final DeviceInfo deviceInfo,
                                   @NonNull final EventReporter reporter) {
    super(deviceInfo, reporter);
    this.context = deviceInfo.getContext();

  }

  public static Thread createCrashThread(Runnable target) {
    Thread thread = new Thread(target);
    thread.setUncaughtExceptionHandler(new UncaughtCrashHandler());
    return thread;
  }

  private void handleCrashes() {
    File crashDirFile = new File(context.getFilesDir(), DeviceInfo.Storage.getInstance().getDataDirName() + "/crash");
    // mkdirs returns false for a directory that already exists, so ensureDirectory is only called
    // when exists() is false.
    if (!crashDirFile.exists() && !ensureDirectory(crashDirFile, MAX_RETRIES)) {
      RumLogger.error(TAG, "Failed to create crash directory after max retries");
      return;
    }
    String crashDir = crashDirFile.getAbsolutePath();

    BreakpadInit.init(crashDir);

    // With MAX_RETRIES 3 this allows up to 4 attempts, 500 ms apart.
    if (!processCrashFiles(crashDir, MAX_RETRIES, 500)) {
      RumLogger.error(TAG, "Failed to process native crash after max retries.");
    }
  }

  private static final int MAX_RETRIES = 3;

  @Override
  public void install(@NonNull RumOptions options) {
    RumLogger.verbose(TAG, "start install");
    try {
      // execute rather than submit, so a throwable from handleCrashes reaches the thread's
      // uncaught handler; this catch only sees a rejected submission, such as after uninstall has
      // shut the executor down.
      executor.execute(() -> handleCrashes());
    } catch (Exception e) {
      RumLogger.error(TAG, "Failed to process native crash.");
    }
    RumLogger.verbose(TAG, "end install");
  }

  @Override
  public String getType() {
    return "crash";
  }

  @Override
  public String getName() {
    return "native_crash";
  }


  @Override
  public void uninstall(@NonNull RumOptions options) {
    RumLogger.verbose(TAG, "start uninstall");
    if (executor != null) {
      // shutdown lets a queued or running handleCrashes finish but refuses new tasks, so a later
      // install on this instance is rejected and only logged.
      executor.shutdown();
    }
    RumLogger.verbose(TAG, "end uninstall");
  }

  /**
   * Logs only; the throwable itself is neither recorded nor rethrown, and the worker thread ends.
   */
  public static void onUncaughtException(Thread thread, Throwable ex) {
    RumLogger.error(TAG, "Uncaught exception in native crash service");
  }

  @NonNull
  public static CaptureNativeCrashService create(@NonNull final DeviceInfo deviceInfo, @NonNull final EventReporter reporter) {
    return new CaptureNativeCrashService(deviceInfo, reporter);
  }

  /**
   * 尝试创建指定目录，若失败则按指定的重试次数重试
   *
   * @param directory 需要创建的目录
   * @param maxRetries 最大重试次数
   * @return 如果成功创建目录，则返回true；否则返回false
   */
  public final boolean ensureDirectory(File directory, int maxRetries) {
  // Makes maxRetries + 1 attempts and sleeps 1 s after every failed mkdirs, the last one included,
  // so with 3 retries a failure takes about 4 s. An interrupt restores the flag and returns false
  // at once; other exceptions are logged and the loop goes on.
  for (int i = 0; i <= maxRetries; i++) {
    try {
      if (directory.mkdirs()) {
        return true;
      }
      RumLogger.error(TAG, "create crash dir failed");
      Thread.sleep(1000L);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      RumLogger.error(TAG, "Interrupted while creating directory");
      return false;
    } catch (Exception e) {
      RumLogger.error(TAG, "Error creating crash directory" );
    }
  }
  return false;
  }

  /**
   * 处理崩溃文件的读取和删除操作
   *
   * @param crashDir 崩溃文件目录
   * @param retries  最大重试次数
   * @param interval 每次尝试的间隔时间（毫秒）
   */
  public final boolean processCrashFiles(String crashDir, int retries, long interval) {
    boolean processed = false;
    int attempt = 0;

    // Only an exception causes a retry; a failed delete is logged and still counts as processed.
    // With retries 3 and interval 500 there are at most 4 attempts and 1.5 s of sleep, because
    // after the fourth failure attempt is 4 and no sleep follows.
    while (!processed && attempt <= retries) {
      try {
        // 尝试异步处理 native 崩溃
        List<NativeCrashInfo> nativeCrashInfos = BreakpadInit.readCrashInfos(crashDir);
        if (nativeCrashInfos != null && !nativeCrashInfos.isEmpty()) {
          // The reports run later on the main thread, possibly after the files are deleted below;
          // they use the in-memory infos, so the deletion does not affect them.
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(() -> reportCrashes(nativeCrashInfos));
        }

        // 删除崩溃文件
        if (!BreakpadInit.deleteDumpFiles(crashDir)) {
          RumLogger.error(TAG, "Failed to delete crash files: " + crashDir);
        }

        processed = true; // 标记为成功处理
      } catch (Exception e) {
        RumLogger.error(TAG, "Error occurred during async native crash handling, retrying: " + attempt);
        if (++attempt <= retries) {
          try {
            Thread.sleep(interval); // 延迟后重试
          } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }
    return processed;
  }


  private void reportCrashes(List<NativeCrashInfo> nativeCrashInfos) {
    for (NativeCrashInfo nativeCrashInfo : nativeCrashInfos) {
      reportCrash(nativeCrashInfo);
    }
  }

  public void reportCrash(NativeCrashInfo nativeCrashInfo) {
    // A double-brace LinkedHashMap keeps the keys in insertion order.
    Map<String, Object> dataMap = new LinkedHashMap<String, Object>() {
      {
        // The stamp is multiplied by 1000 as a long, so 1700000000 is sent as 1700000000000.
        put("timestamp", nativeCrashInfo.getTimeDateStamp() * 1000);
        put("event_type", "exception");
        put("exception.escaped", false);
        put("exception.type", "crash");
        put("exception.subtype", "native");
        // The crash reason fills caused_by, name and message alike, and the requesting thread
        // number fills both thread fields.
        put("exception.caused_by", nativeCrashInfo.getCrashReason());
        put("exception.name", nativeCrashInfo.getCrashReason());
        // getStackTraces may shorten the frame list to its size cap before it is turned into a
        // JSON string.
        put("exception.stack", JSON.toJSONString(nativeCrashInfo.getStackTraces()));
        put("exception.thread_id", nativeCrashInfo.getRequestingThread());
        put("exception.message", nativeCrashInfo.getCrashReason());
        put("thread.name", nativeCrashInfo.getRequestingThread());
        put("view.id", deviceInfo.getViewId());
        put("view.name", deviceInfo.getViewName());
        put("session.id", deviceInfo.getSessionId());
        put("user.id", deviceInfo.getUserId());
        put("user.name", deviceInfo.getUserName());
        put("user.tags", deviceInfo.getUserTags());
        put("properties", deviceInfo.getProperties());
        put("net.ip", deviceInfo.getNetIp());
        put("net.model", deviceInfo.getNetModel());
      }
    };
    EventReporter.report("NativeCrash", dataMap, true, true);

  }
}
