/*
 * Runnable that, when run, asks RealKustomerManager.INSTANCE to fetch its login token.
 */
package com.renvovia.multi.customer.helper;

public final class KustomerLoginRunnable implements Runnable {
    @Override
    public final void run() {
        RealKustomerManager.INSTANCE.fetchLoginToken();
    }
}
