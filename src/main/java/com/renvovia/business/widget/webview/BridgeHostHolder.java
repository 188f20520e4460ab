/*
 * Keeps a process-wide weak reference to a BridgeHost and posts a DispatchRunnable, built from
 * that host and the value 9, onto the host activity's UI thread.
 */
package com.renvovia.business.widget.webview;

import android.app.Activity;

import com.renvovia.android.library.bee.runner.upload.DispatchRunnable;
import com.renvovia.business.jsbridge.BridgeHost;

import java.lang.ref.WeakReference;

public final class BridgeHostHolder {
    public static WeakReference<BridgeHost> hostRef;

    public static void postToHost(boolean clear) {
        WeakReference<BridgeHost> weakReference = hostRef;
        // The weak reference lets the host be collected. A cleared reference, a null host or a
        // null activity all skip the post.
        BridgeHost bridgeHost = weakReference != null ? weakReference.get() : null;
        if (bridgeHost != null) {
            Activity hostActivity = bridgeHost.getHostActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new DispatchRunnable(bridgeHost, 9));
            }
        }
        // The reference is cleared even when nothing was posted.
        if (clear) {
            hostRef = null;
        }
    }

    /**
     * Posts once more and then drops the reference, so later calls post nothing until hostRef is
     * set again.
     */
    public static void release() {
        postToHost(true);
    }
}
