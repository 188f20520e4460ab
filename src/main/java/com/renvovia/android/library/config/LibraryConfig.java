/*
 * Holds library settings in static fields; getDefaultInstance throws IllegalStateException while
 * defaultInstance is still null, so it must be assigned before the first call.
 */
package com.renvovia.android.library.config;

import android.app.Application;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LibraryConfig {

    public static String defaultKey;
    public static String configRemoteUrl;
    public static UbConfigInstance defaultInstance;
    public static boolean debugMode;
    public static boolean initialized;
    public static Application application;

    static {
        new ConcurrentHashMap<>();
    }

    public static UbConfigInstance getDefaultInstance(){
        // Read once into a local so the null check and the return see the same value.
        UbConfigInstance ubConfigInstance = defaultInstance;
        if (ubConfigInstance == null) {
            throw new IllegalStateException("default instance not created, pls createInstance first");
        } else {
            return ubConfigInstance;
        }
    }
}
