/*
 * Static helpers over one shared activity list whose last entry is the top of the stack. The
 * finish helpers walk it from the top down, dropping and finishing matches, and the queries read
 * the top entry or an activity's own state. getProcessName separately reads the current process
 * name.
 */
package com.renvovia.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import app.context.AppUtils;

import com.renvovia.PushGuideOpenActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 轻量级 Activity 栈管理器。
 */
public abstract class ActivityStack {

    /**
     * Copy-on-write, so removals during the finish loops never disturb a reader's iteration.
     */
    public static final CopyOnWriteArrayList activityStack = new CopyOnWriteArrayList();

    public static Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return (Activity)activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            int pid = android.os.Process.myPid();
            String processName = null;
            BufferedReader reader = null;
            try {
                // Before Android P, the first line of this pid's cmdline file holds the name; any
                // read failure leaves processName null.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                processName = reader.readLine();
                if (!AppUtils.isBlankOrNull(processName)) {
                    // trim also strips NUL padding, since it removes every char at or below a
                    // space.
                    processName = processName.trim();
                }
            } catch (Throwable had) {
                had.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return processName;
        }
    }

    public static void finishPushGuideActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Walks from the top down so that removing entry i leaves the indices still to visit
            // unchanged. The class match is exact, so subclasses are kept.
            for(int i = activityStack.size() - 1; i >= 0; --i) {
                Activity activity = (Activity)activityStack.get(i);
                if (PushGuideOpenActivity.class.equals(activity.getClass())) {
                    finishActivity(activity);
                }
            }
        }

    }

    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // When the list is empty, the activity is neither removed nor finished.
        if (activityStack != null && !activityStack.isEmpty()) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public static void finishActivitiesExcept(Class acceptActivity) {
        if (activityStack != null && !activityStack.isEmpty()) {
            for(int i = activityStack.size() - 1; i >= 0; --i) {
                Activity activity = (Activity)activityStack.get(i);
                // Requires a non-null acceptActivity when entries exist, and keeps only
                // exact-class matches.
                if (!acceptActivity.equals(activity.getClass())) {
                    finishActivity(activity);
                }
            }
        }
    }

    /** True while activity is the top of the stack, that is, the one the user sees. */
    public static boolean isForeground(Activity activity) {
        // Identity check; null is never foreground, even though getTopActivity also returns null
        // on an empty list.
        return activity != null && getTopActivity() == activity;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
