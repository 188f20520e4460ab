/*
 * Handles a bridge result for the web container. A Boolean true sends an onEvent call with the
 * argument back through DSBridgeDelegate, and any other result finishes the activity at once. The
 * reply to onEvent goes to FinishOnTrueCallback, which finishes the activity only on true.
 */
package com.renvovia.business.widget.webview;

import callback.BridgeCallback;

import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate;

public final class BridgeEventCallback implements BridgeCallback {
    public final CommonWebContainerActivity activity;
    public final DSBridgeDelegate bridge;

    public BridgeEventCallback(DSBridgeDelegate dSBridgeDelegate, CommonWebContainerActivity commonWebContainerActivity) {
        this.bridge = dSBridgeDelegate;
        this.activity = commonWebContainerActivity;
    }

    @Override
    public final void onResult(Object result) {
        CommonWebContainerActivity commonWebContainerActivity = this.activity;
        // Null, non-Boolean and false results all take the finish branch.
        if ((result instanceof Boolean) && ((Boolean) result).booleanValue()) {
            this.bridge.callHandler("onEvent", new Object[]{"back"}, new FinishOnTrueCallback(commonWebContainerActivity));
        } else {
            commonWebContainerActivity.finish();
        }
    }
}
