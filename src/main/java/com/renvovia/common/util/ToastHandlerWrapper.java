/*
 * Reflectively wraps a Toast's internal handler so that exceptions thrown while its messages are
 * dispatched are swallowed. Both fields are resolved once at class load and stay null if the
 * lookup fails.
 */
package com.renvovia.common.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast 崩溃防护工具类。
 *
 * 该类作为一个 Handler 代理拦截 Toast 底层的回调机制，并通过反射手段将其注入给 Toast.TN 内部处理器，
 * 分发消息时抛出的异常会被忽略。
 */
public final class ToastHandlerWrapper extends Handler {

    public static final Field toastTnField;

    public static final Field tnHandlerField;

    static {
        Field toastTN = null;
        Field tnHandler = null;
        try {
            // 使用反射获取 Toast 的 mTN 字段
            toastTN = Toast.class.getDeclaredField("mTN");
            toastTN.setAccessible(true);

            tnHandler = toastTN.getType().getDeclaredField("mHandler");
            tnHandler.setAccessible(true);
        } catch (Exception ignored) {
        }
        toastTnField = toastTN;
        tnHandlerField = tnHandler;
    }

    public final Handler target;

    /**
     * The implicit no-argument Handler constructor binds the wrapper to the calling thread's
     * Looper, not the original handler's; without a Looper it throws, which hookToastHandler
     * catches.
     */
    public ToastHandlerWrapper(Handler target) {
        this.target = target;
    }

    /**
     * 将原 Toast 内部的 Handler 替换成当前的 Handler 包装以捕获异常。
     *
     * @param toast 准备展示的 Toast 对象
     */
    public static void hookToastHandler(Toast toast) {
        try {
            // With a null field this throws NullPointerException, which is caught, leaving the
            // toast's own handler in place.
            Object tn = toastTnField.get(toast);
            Handler originalHandler = (Handler) tnHandlerField.get(tn);
            tnHandlerField.set(tn, new ToastHandlerWrapper(originalHandler));
        } catch (Exception ignored) {
            // 忽略异常
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Messages carrying a callback run it directly; others reach handleMessage and so the
            // original handler.
            super.dispatchMessage(msg);
        } catch (Exception ignored) {
            // 忽略分发过程中抛出的异常
        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}
