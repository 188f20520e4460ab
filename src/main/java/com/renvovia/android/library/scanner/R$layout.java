/*
 * Integer layout ids for the scanner's activity and fragment; the private constructor blocks
 * instances.
 */
package com.renvovia.android.library.scanner;

public final class R$layout {
    public static final int activity_qrcode_scan = 2131558465;
    public static final int fragment_qrcode_scan = 2131558753;

    private R$layout() {
    }
}
