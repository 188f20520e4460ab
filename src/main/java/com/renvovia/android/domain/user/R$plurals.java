/*
 * Constant integer IDs naming plural-text resources; the private constructor stops outside code
 * from creating instances of this holder.
 */
package com.renvovia.android.domain.user;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 0x7f120000;
    public static final int exo_controls_rewind_by_amount_description = 0x7f120001;
    public static final int mtrl_badge_content_description = 0x7f120002;

    private R$plurals() {
    }
}
