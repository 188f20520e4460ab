package com.renvovia.task.worker;

import com.renvovia.task.bean.TrackingBean;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.Nullable;

public abstract class TrackingLogger {

    /**
     * Held weakly, so its referent can be garbage collected once nothing else holds it strongly.
     */
    @Nullable
    public static WeakReference sharedRef;

    /**
     * Hands the bean to PostLogLaunch in a scope built from EmptyCoroutineContext. A new scope
     * is created on every call.
     */
    public static void post(TrackingBean trackingBean) {
        Objects.toString(trackingBean);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PostLogLaunch(trackingBean).run(continuation));
    }
}
