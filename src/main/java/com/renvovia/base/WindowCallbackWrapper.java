/*
 * Forwards every Window.Callback method to a wrapped callback, passing the arguments through and
 * returning its result unchanged, so the window behaves as if the wrapper were absent. The one
 * addition is in dispatchTouchEvent, which hands the current time to CommonUtils.onPageTimeUpdate
 * before delegating, so each touch that reaches the window updates that time; key, trackball and
 * other events do not.
 */
package com.renvovia.base;

import android.view.Window;

import com.renvovia.business.util.CommonUtils;

/**
 * Final class for wrapping window callback
 */
public final class WindowCallbackWrapper implements Window.Callback {

    /**
     * Callback that receives every forwarded call; it must be non-null, since each method
     * dereferences it without a check.
     */
    public final Window.Callback callback;

    public WindowCallbackWrapper(Window.Callback callback) {
        this.callback = callback;
    }

    /* START WRAPPED METHODS */
    @Override
    public final boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // The time is recorded before delegating, so it is updated even when the wrapped callback
        // does not consume the touch or throws.
        CommonUtils.onPageTimeUpdate(System.currentTimeMillis());
        return callback.dispatchTouchEvent(event);
    }

    /**
     * Return values are passed back as given, so whether an event counts as consumed is still
     * decided by the wrapped callback.
     */
    @Override
    public final boolean dispatchKeyEvent(android.view.KeyEvent event) {
        return callback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(android.view.KeyEvent event) {
        return callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(android.view.MotionEvent event) {
        return callback.dispatchTrackballEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(android.view.MotionEvent event) {
        return callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Lifecycle and menu calls carry no extra work; their arguments reach the wrapped callback
     * exactly as the window sends them.
     */
    @Override
    public final void onAttachedToWindow() {
        callback.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        callback.onDetachedFromWindow();
    }

    @Override
    public final void onContentChanged() {
        callback.onContentChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        callback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onWindowAttributesChanged(android.view.WindowManager.LayoutParams attrs) {
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
        return callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, android.view.View v, android.view.Menu menu) {
        return callback.onPreparePanel(featureId, v, menu);
    }

    @Override
    public final boolean onMenuOpened(int featureId, android.view.Menu menu) {
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
        return callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final void onPanelClosed(int featureId, android.view.Menu menu) {
        callback.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        return callback.onSearchRequested();
    }


    /**
     * The parameter shadows the field, so this.callback is needed here; without it the call would
     * go to the action-mode callback argument.
     */
    @Override
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public final void onActionModeStarted(android.view.ActionMode mode) {
        callback.onActionModeStarted(mode);
    }

    @Override
    public final void onActionModeFinished(android.view.ActionMode mode) {
        callback.onActionModeFinished(mode);
    }

    @Override
    public final android.view.View onCreatePanelView(int featureId) {
        return callback.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return callback.onSearchRequested(searchEvent);
    }

    /**
     * Same shadowing as above: this.callback is the wrapped window callback, and callback is the
     * action-mode callback passed on together with its type.
     */
    @Override
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
        return this.callback.onWindowStartingActionMode(callback, type);
    }
}
