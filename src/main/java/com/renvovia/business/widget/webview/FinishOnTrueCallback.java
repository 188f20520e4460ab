/*
 * Bridge callback that finishes the held activity only when the result is Boolean true. False,
 * null or any other type leaves the activity open.
 */
package com.renvovia.business.widget.webview;

import callback.BridgeCallback;

public final class FinishOnTrueCallback implements BridgeCallback {
    public final CommonWebContainerActivity activity;

    public FinishOnTrueCallback(CommonWebContainerActivity commonWebContainerActivity) {
        this.activity = commonWebContainerActivity;
    }

    @Override
    public final void onResult(Object result) {
        if ((result instanceof Boolean) && ((Boolean) result).booleanValue()) {
            this.activity.finish();
        }
    }
}
