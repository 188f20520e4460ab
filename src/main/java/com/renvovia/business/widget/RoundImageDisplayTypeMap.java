/*
 * Maps RoundImageView.DisplayType ordinals to case numbers, CIRCLE to 1 and ROUND_RECT to 2, once
 * at class load so a switch can branch on an int. Other constants stay 0.
 */
package com.renvovia.business.widget;

public abstract class RoundImageDisplayTypeMap {
    public static final int[] $SwitchMap$com$renvovia$business$widget$RoundImageView$DisplayType = new int[RoundImageView.DisplayType.values().length];

    static {
        // Each NoSuchFieldError catch lets the table still initialize if the enum lacks that
        // constant at run time.
        try {
            $SwitchMap$com$renvovia$business$widget$RoundImageView$DisplayType[RoundImageView.DisplayType.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvovia$business$widget$RoundImageView$DisplayType[RoundImageView.DisplayType.ROUND_RECT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
