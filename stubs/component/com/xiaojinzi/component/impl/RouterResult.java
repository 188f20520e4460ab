/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * A route that reached its target.
 */
package com.xiaojinzi.component.impl;

public class RouterResult {

    private final RouterRequest originalRequest;
    private final RouterRequest finalRequest;

    public RouterResult(RouterRequest originalRequest, RouterRequest finalRequest) {
        this.originalRequest = originalRequest;
        this.finalRequest = finalRequest;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    public RouterRequest getFinalRequest() {
        return finalRequest;
    }
}
