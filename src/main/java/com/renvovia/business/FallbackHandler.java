/*
 * Static state shared across the process: a settable config, a main-looper Handler that dispatches
 * to FallbackMessageHandler, and a callback that ignores its argument and returns Unit.
 */
package com.renvovia.business;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

public abstract class FallbackHandler {
    public static FallbackConfig fallbackConfig;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new FallbackMessageHandler());
    public static final Function1 fallbackCallback = (Function1) o -> kotlin.Unit.INSTANCE;
}
