/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Outcome of Navigator.forward(callback).
 */
package com.xiaojinzi.component.impl;

public interface Callback {

    void onSuccess(RouterResult result);

    void onError(RouterErrorResult errorResult);

    void onCancel(RouterRequest originalRequest);
}
