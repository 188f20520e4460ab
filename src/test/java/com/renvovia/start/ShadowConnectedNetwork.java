package com.renvovia.start;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * Robolectric's connected network has no internet capability and tells no network callback about
 * itself. On a phone the connected network can reach the internet, and a callback that is
 * registered hears of it at once (available, its capabilities, not blocked) (WorkManager's network constraint waits for that): so it is here.
 */
@Implements(ConnectivityManager.class)
public class ShadowConnectedNetwork extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected NetworkCapabilities getNetworkCapabilities(Network network) {
        NetworkCapabilities capabilities = super.getNetworkCapabilities(network);
        if (capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
        }
        return capabilities;
    }

    @Implementation
    @Override
    protected void registerNetworkCallback(NetworkRequest request, NetworkCallback callback) {
        super.registerNetworkCallback(request, callback);
        report(callback, null);
    }

    @Implementation
    @Override
    protected void registerNetworkCallback(NetworkRequest request, NetworkCallback callback, Handler handler) {
        super.registerNetworkCallback(request, callback, handler);
        report(callback, handler);
    }

    @Implementation
    @Override
    protected void registerDefaultNetworkCallback(NetworkCallback callback) {
        super.registerDefaultNetworkCallback(callback);
        report(callback, null);
    }

    @Implementation
    @Override
    protected void registerDefaultNetworkCallback(NetworkCallback callback, Handler handler) {
        super.registerDefaultNetworkCallback(callback, handler);
        report(callback, handler);
    }

    /** Tells a callback, on its handler's thread as the platform does, of the connected network. */
    private void report(NetworkCallback callback, Handler handler) {
        Network network = getActiveNetwork();
        NetworkInfo info = getActiveNetworkInfo();
        if (network == null || info == null || !info.isConnected()) return;
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> {
            if (!getNetworkCallbacks().contains(callback)) return;
            callback.onAvailable(network);
            NetworkCapabilities capabilities = getNetworkCapabilities(network);
            if (capabilities != null) callback.onCapabilitiesChanged(network, capabilities);
            callback.onBlockedStatusChanged(network, false);
        });
    }
}
