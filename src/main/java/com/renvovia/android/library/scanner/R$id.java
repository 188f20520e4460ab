/*
 * Integer view ids for the scanner screens; the private constructor blocks instances.
 */
package com.renvovia.android.library.scanner;

public final class R$id {
    public static final int previewView = 2131363251;
    public static final int viewfinderView = 2131364034;

    private R$id() {
    }
}
