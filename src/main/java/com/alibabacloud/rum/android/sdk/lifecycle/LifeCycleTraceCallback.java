/*
 * Measures app start and view durations from lifecycle calls and reports them to AppStartCounter
 * and ViewManager. coldStart starts true and is cleared by the first resume. It is set again when
 * the app is still in the background 10 seconds after a pause. inForeground is set on resume and
 * cleared on a pause to the background, and onActivityStart records a start only while it is
 * false. That start is a cold start if the counter holds an application start time, else a warm
 * start measured from foregroundStartTime, which startViewTrace and updateLaunchTime set. View
 * timings are kept per key between startViewTrace and endViewTrace.
 */
package com.alibabacloud.rum.android.sdk.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibabacloud.rum.android.sdk.logging.RumLogger;
import com.alibabacloud.rum.android.sdk.state.AppStateUtils;
import com.alibabacloud.rum.android.sdk.time.TimeUtils;
import com.alibabacloud.rum.capture.core.application.AppStartCounter;
import com.alibabacloud.rum.capture.view.ViewManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * The type Life cycle trace callback.
 */
public class LifeCycleTraceCallback {

    public static final String TAG = "LifeCircleTraceCallback";
    public static final int MSG_CHECK_BACKGROUND = 1;
    /**
     * 10 seconds, the delay before checking whether a paused app is still in the background.
     */
    public static final int CHECK_DELAY_MILLIS = 10 * 1000;
    public AtomicBoolean coldStart = new AtomicBoolean(true);
    public AtomicBoolean inForeground = new AtomicBoolean(false);
    /**
     * In TimeUtils.nanoTime units; it stays 0 until startViewTrace or updateLaunchTime sets it,
     * and it is a plain field, not atomic.
     */
    public long foregroundStartTime = 0L;
    /**
     * Maps a view key to its start time; starting the same key again overwrites the earlier time.
     */
    public final ConcurrentHashMap<String, Long> viewStartTimes = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so the delayed markColdStart runs on the main thread; other
     * message codes are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_BACKGROUND) {
                markColdStart();
            }
        }
    };

    /**
     * On app created.
     *
     * @param applicationContext the application context
     */
    public void onAppCreated(Context applicationContext) {

    }

    public void onActivityStart(Context applicationContext) {
        AppStartCounter counter = AppStartCounter.AppStartCounterHolder.getInstance();
        if (!inForeground.get()) {
            long now = TimeUtils.nanoTime();

            long coldStartApplicationStart = counter.getColdStartTime();
            // A positive application start time means a cold start. Resetting it after the report
            // makes later starts take the warm branch.
            if (coldStartApplicationStart > 0) {
                counter.recordColdStart(now - coldStartApplicationStart);
                counter.reportColdStart();
                counter.resetColdStartTime();
            } else {
                // The warm start duration is measured from foregroundStartTime, which is also
                // passed as the start point.
                counter.recordWarmStart(now - foregroundStartTime, foregroundStartTime);
            }
        }
    }

    public void onActivityResume(Context applicationContext) {
        // On the first resume while coldStart is set, a warm start is recorded only if the app is
        // already marked foreground and a start time exists; coldStart is then cleared either way.
        if (coldStart.get()) {
            if (inForeground.get()) {
                if (foregroundStartTime > 0) {
                    long now = TimeUtils.nanoTime();
                    AppStartCounter counter = AppStartCounter.AppStartCounterHolder.getInstance();
                    counter.recordWarmStart(now - foregroundStartTime, foregroundStartTime);
                }
            }
            coldStart.getAndSet(false);
        }
        if (!inForeground.get()) {
            // Once set, later onActivityStart calls record nothing until onAppPaused clears the
            // flag.
            inForeground.getAndSet(true);
        }
    }

    public static void runDelayedCheck(LifeCycleTraceCallback lifeCycleTraceCallback) {
        lifeCycleTraceCallback.markColdStart();
    }

    /**
     * On app paused.
     */
    public void onAppPaused() {
        // Only a pause that AppStateUtils reports as leaving the foreground starts the background
        // handling.
        boolean foregroundTemp = AppStateUtils.isForeground();
        if (!foregroundTemp) {
            // Removing a pending check before posting keeps one check, due 10 seconds after the
            // latest pause.
            handler.removeMessages(MSG_CHECK_BACKGROUND);
            handler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, CHECK_DELAY_MILLIS);
            // Clearing the flag lets the next onActivityStart record a start.
            inForeground.getAndSet(false);

            RumLogger.warning(TAG, "Application not foreground all close");
        }
    }

    /**
     * End view trace.
     *
     * @param applicationContext the application context
     * @param key                the key
     */
    public void endViewTrace(Context applicationContext, String key) {
        Long start = viewStartTimes.get(key);
        if (start != null) {
            RumLogger.warning(TAG, "viewStart get key:" + key);
            // Nanoseconds to milliseconds: 1,500,000,000 ns gives 1500.
            long duration = (TimeUtils.nanoTime() - start) / 1000 / 1000;
            ViewManager.ViewManagerHolder.INSTANCE.recordViewDuration(key, duration);
            // Removing the key makes a second end for the same view report 0.
            viewStartTimes.remove(key);
        } else {
            RumLogger.warning(TAG, "viewStart get key not exist:" + key);
            // A key with no recorded start is still reported, with a duration of 0.
            ViewManager.ViewManagerHolder.INSTANCE.recordViewDuration(key, 0);
        }
    }

    /**
     * Start view trace.
     *
     * @param applicationContext the application context
     * @param key                the key
     */
    public void startViewTrace(Context applicationContext, String key) {
        viewStartTimes.put(key, TimeUtils.nanoTime());
        RumLogger.warning(TAG, "viewStart put key:" + key);
        // A view that starts while the app is not marked foreground sets the time a later warm
        // start is measured from.
        if (!inForeground.get()) {
            foregroundStartTime = TimeUtils.nanoTime();
        }
    }

    /**
     * Re-arms start tracking when the app is still in the background after the delay.
     */
    public final void markColdStart() {
        // Runs from the delayed handler message; if the app came back within the delay, coldStart
        // stays as it is.
        if (!AppStateUtils.isForeground()) {
            coldStart.getAndSet(true);
        }
    }

    /**
     * Update launch time.
     */
    public void updateLaunchTime() {
        // Refreshes the start time only while both coldStart and inForeground are set.
        if (coldStart.get() && inForeground.get()) {
            foregroundStartTime = TimeUtils.nanoTime();
        }
    }
}
