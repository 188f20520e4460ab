/*
 * Application base that publishes itself to AppContext.application in its constructor, before
 * onCreate, and forwards memory-pressure callbacks to LowMemoryTask and AppIdleHandler.
 * onLowMemory schedules a LowMemoryTask on the main thread through an RxJava Completable.
 * onTrimMemory defers its work to an idle handler, and onCreate starts RUM tracking before the
 * platform onCreate.
 */
package com.renvovia.common.mvvm;

import android.app.Application;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;

import app.context.AppContext;
import app.device.EnvManager;
import app.image2.AppIdleHandler;
import app.image2.MultiDelegate;
import app.imageload.LowMemoryTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class MvvmBaseApplication extends Application {


    public MvvmBaseApplication() {
        AppContext.application = this;
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Object target = MultiDelegate.getInstance().target;
        LowMemoryTask task = new LowMemoryTask(this);
        // The task runs later on the main thread rather than inside this callback.
        io.reactivex.rxjava3.core.Completable.fromAction(task).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MultiDelegate delegate = MultiDelegate.getInstance();
        // The trim work is queued as an idle handler on EnvManager.mainHandler's looper. It runs when
        // that queue next goes idle, not inside this callback.
        EnvManager.mainHandler.getLooper().getQueue().addIdleHandler(new AppIdleHandler(delegate, this, level));
    }

    @Override
    public void onCreate() {
        TrackInstrument.startApp(this);
        super.onCreate();

    }
}
