/*
 * Records each non-null throwable with Crashlytics, then, for SQLite lock or constraint failures
 * in the main process only, posts a delayed StartupTask to the main handler, up to three times per
 * process.
 */
package com.renvovia;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabaseLockedException;

import androidx.annotation.Keep;

import app.device.EnvManager;
import app.device.EnvProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvovia.base.MainApplication;

@Keep
public class CatchExceptionHandler {
    private static final int MAX_RETRY_TIMES = 4;
    private static final String TAG = "CatchExceptionHandler";
    private static int retryTimes = 1;

    @Keep
    public static void handleException(Throwable throwable) {
        // A null throwable is ignored before reaching Crashlytics.
        if (throwable == null) {
            return;
        }
        FirebaseCrashlytics.getInstance().recordException(throwable);
        postHandleException(throwable);
    }

    private static void postHandleException(Throwable throwable) {
        if ((throwable instanceof SQLiteDatabaseLockedException) || (throwable instanceof SQLiteConstraintException)) {
            if (MainApplication.isMainProcess) {
                int currentRetryTimes = retryTimes;
                // The static counter starts at 1, so posts happen after 10, 20 and 30 seconds;
                // once it reaches 4 no further task is scheduled.
                if (currentRetryTimes < 4) {
                    EnvProvider provider = EnvManager.provider;
                    EnvManager.mainHandler.postDelayed(new StartupTask(0), currentRetryTimes * 10000L);
                    retryTimes++;
                }
            }
        }
    }
}
