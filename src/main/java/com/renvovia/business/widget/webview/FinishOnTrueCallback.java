package com.renvovia.business.widget.webview;

import callback.BridgeCallback;

public final class FinishOnTrueCallback implements BridgeCallback {
    public final CommonWebContainerActivity activity;

    public FinishOnTrueCallback(CommonWebContainerActivity commonWebContainerActivity) {
        this.activity = commonWebContainerActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // Only a Boolean true closes the activity. Null, false or any other object leaves it open.
        if ((obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
            this.activity.finish();
        }
    }
}
