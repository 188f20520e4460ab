/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Returns the implementation registered (@ServiceAnno) for an interface.
 */
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.impl.RouterCenter;

public final class ServiceManager {

    private ServiceManager() {
    }

    /**
     * The implementation of type, or null when none is registered.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(RouterCenter.service(type));
    }
}
