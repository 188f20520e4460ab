package com.renvovia.task.worker;

import com.renvovia.task.bean.TrackingBean;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.k0_2;

import org.jetbrains.annotations.Nullable;

public abstract class TrackingLogger {

    /**
     * Held weakly, so its referent can be garbage collected once nothing else holds it strongly.
     */
    @Nullable
    public static WeakReference sharedRef;

    /**
     * Hands the bean to LogWriter$post$1 in a scope built from EmptyCoroutineContext. A new scope
     * is created on every call.
     */
    public static void post(TrackingBean trackingBean) {
        Objects.toString(trackingBean);
        k0_2.n(i0_2.a(EmptyCoroutineContext.INSTANCE), null, null, new LogWriter$post$1(trackingBean, null), 3);
    }
}
