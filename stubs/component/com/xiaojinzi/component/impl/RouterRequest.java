/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * One route as interceptors see it: target uri, extras and the actions around the start.
 */
package com.xiaojinzi.component.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.support.Action;

public class RouterRequest {

    public final Context context;
    public final Fragment fragment;
    public final Uri uri;
    public final Bundle bundle;
    public final int requestCode;
    public final int[] intentFlags;
    public final String[] interceptorNames;
    public final Action beforeAction;
    public final Action afterStartAction;
    public final Action afterAction;

    RouterRequest(Navigator navigator, Uri uri) {
        this.context = navigator.context;
        this.fragment = navigator.fragment;
        this.uri = uri;
        this.bundle = new Bundle(navigator.bundle);
        this.requestCode = navigator.requestCode;
        this.intentFlags = navigator.intentFlags.clone();
        this.interceptorNames = navigator.interceptorNames.clone();
        this.beforeAction = navigator.beforeAction;
        this.afterStartAction = navigator.afterStartAction;
        this.afterAction = navigator.afterAction;
    }

    /**
     * The context of the request, or that of its fragment; null once the fragment is detached.
     */
    public Context getRawContext() {
        return context != null ? context : fragment.getContext();
    }

    /**
     * A Navigator holding everything of this request, to change and build anew.
     */
    public Navigator toBuilder() {
        Navigator navigator = context != null ? new Navigator(context) : new Navigator(fragment);
        navigator.scheme(uri.getScheme()).host(uri.getHost()).path(uri.getPath()).putAll(bundle);
        navigator.requestCode = requestCode;
        navigator.intentFlags = intentFlags.clone();
        navigator.interceptorNames = interceptorNames.clone();
        navigator.beforeAction = beforeAction;
        navigator.afterStartAction = afterStartAction;
        navigator.afterAction = afterAction;
        return navigator;
    }
}
