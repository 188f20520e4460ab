/*
 * Runnable that calls one of two static methods of NewBrandHomeActivity.CheckCookieTask on the
 * stored task. The index chosen at construction picks the method.
 */
package com.renvovia.home.view;

public final class CheckCookieTaskRunnable implements Runnable {
    public final NewBrandHomeActivity.CheckCookieTask task;
    public final int index;

    public CheckCookieTaskRunnable(NewBrandHomeActivity.CheckCookieTask task, int index) {
        this.index = index;
        this.task = task;
    }

    @Override
    public final void run() {
        // Index 0 calls recheckCookie; any other value, negative ones included, calls checkCookie.
        switch (index) {
            case 0:
                NewBrandHomeActivity.CheckCookieTask.recheckCookie(task);
                break;
            default:
                NewBrandHomeActivity.CheckCookieTask.checkCookie(task);
                break;
        }
    }
}
