/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Sees each route before it starts; calls chain.proceed to let it go on, or does not.
 */
package com.xiaojinzi.component.impl;

public interface RouterInterceptor {

    void intercept(Chain chain) throws Exception;

    interface Chain {

        RouterRequest request();

        void proceed(RouterRequest request);
    }
}
