/*
 * Probes once, when the class is first initialized, whether EventBus is loadable and publishes the
 * answer as eventBusAvailable, fixed for the process.
 */
package com.renvovia.common.util;

import okhttp3.OkHttpClient;

/**
 * 第三方库可用性检测工具类。
 */
public abstract class LibraryChecker {

    public static final boolean eventBusAvailable;

    static {
        boolean eventBus;
        try {
            Class.forName("org.greenrobot.eventbus.EventBus");
            eventBus = true;
        } catch (ClassNotFoundException e) {
            eventBus = false;
        }
        eventBusAvailable = eventBus;

        // 同样检测 OkHttp，结果不保存
        try {
            Class.forName(OkHttpClient.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }
}
