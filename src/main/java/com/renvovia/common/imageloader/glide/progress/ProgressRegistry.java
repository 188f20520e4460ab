/*
 * Process-wide static state: a concurrent map named listeners and one shared ProgressCallback
 * instance.
 */
package com.renvovia.common.imageloader.glide.progress;

import callback.ProgressCallback;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ProgressRegistry {
    public static final ConcurrentHashMap listeners = new ConcurrentHashMap();
    public static final ProgressCallback executor = new ProgressCallback(21);
}
