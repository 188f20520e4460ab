/*
 * Runs a callback once, on the next layout change of the view it is registered on, by
 * unregistering itself before invoking.
 */
package com.renvovia.dynamic.image.search.activity;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Function0 callback;

    public OneShotLayoutListener(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both branches behave the same way. Removing the listener before invoking means a layout
        // pass triggered by the callback does not call it again.
        switch (this.mode) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                this.callback.invoke();
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                this.callback.invoke();
                break;
        }
    }
}
