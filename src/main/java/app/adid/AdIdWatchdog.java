/*
 * Bounds how long an AdvertisingIdClient may go untouched: the constructor starts a thread that
 * waits up to timeoutMillis on a one-count latch. If the latch is not counted down in time, or the
 * wait is interrupted, run() calls zza() on the client, provided it has not been collected, and
 * sets timedOut.
 */
package app.adid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdWatchdog extends Thread {
    /**
     * Held weakly so the watchdog does not keep the client reachable; a collected client means
     * nothing happens at expiry.
     */
    public final WeakReference clientRef;
    public final long timeoutMillis;
    public final CountDownLatch doneLatch;
    /**
     * True only after zza() was actually called on a live client.
     */
    public boolean timedOut;

    public AdIdWatchdog(AdvertisingIdClient client, long timeoutMillis) {
        this.clientRef = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        this.doneLatch = new CountDownLatch(1);
        this.timedOut = false;
        // The countdown begins as soon as the object exists; counting doneLatch down before
        // timeoutMillis elapses makes run() return without touching the client.
        start();
    }

    // Disconnects the client if the latch is not released before the timeout or the wait is interrupted.
    @Override
    public final void run() {
        WeakReference weakReference = this.clientRef;
        try {
            if (this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                return;
            }
            AdvertisingIdClient client = (AdvertisingIdClient) weakReference.get();
            if (client != null) {
                client.zza();
                this.timedOut = true;
            }
        } catch (InterruptedException e) {
            AdvertisingIdClient client2 = (AdvertisingIdClient) weakReference.get();
            if (client2 != null) {
                client2.zza();
                this.timedOut = true;
            }
        }
    }
}
