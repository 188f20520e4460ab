/*
 * Holds the integer Android resource ID of one drawable.
 */
package com.renvovia.vessel;

public final class R$drawable {
    private R$drawable() {
    }

    public static final int web_ic_close_white = 2131231737;
}
