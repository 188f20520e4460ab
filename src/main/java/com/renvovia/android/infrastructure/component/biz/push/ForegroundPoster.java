/*
 * Lifecycle hook that reschedules the task PushGuideManager returns from getScope on the
 * main-thread handler; going to the background does nothing.
 */
package com.renvovia.android.infrastructure.component.biz.push;

import android.os.Handler;

import app.device.EnvManager;

import lifecycle.LifecycleListener;

import com.renvovia.StartupTask;

/**
 * 回到前台时，先移除已排队的任务，再延迟 1 秒重新投递到主线程。
 */
public final class ForegroundPoster implements LifecycleListener {
    @Override
    public final void onForeground() {
        Handler handler = EnvManager.mainHandler;
        StartupTask task = PushGuideManager.INSTANCE.getScope();
        // If getScope returns the same task object each time, removing it first means repeated
        // foreground events within a second leave only one pending run.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 1000L);
    }

    @Override
    public final void onBackground() {
    }
}
