/*
 * Forwards each call made on a dynamic proxy to target by reflection, printing any exception and
 * returning null instead of propagating it.
 */
package com.renvovia.android.library.bee;

import com.renvovia.library.CaptureListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class InvocationProxyHandler implements InvocationHandler {
    public CaptureListener target;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
