/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Looks up the interceptors that routes name.
 */
package com.xiaojinzi.component.impl.interceptor;

import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterInterceptor;

public final class InterceptorCenter {

    private static final InterceptorCenter INSTANCE = new InterceptorCenter();

    private InterceptorCenter() {
    }

    public static InterceptorCenter getInstance() {
        return INSTANCE;
    }

    public RouterInterceptor getByName(String name) {
        return RouterCenter.interceptor(name);
    }
}
