/*
 * Input filter that removes every space from inserted text, whatever areaType it was built with.
 */
package com.renvovia.components.order.preview;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class VpaSpaceFilter implements InputFilter {
    public final int areaType;

    public VpaSpaceFilter(int areaType) {
        this.areaType = areaType;
    }

    // Strips spaces from the typed text
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Both branches return the same result; areaType only picks which class's constant is
        // read. Pasting "12 34" yields "1234", and toString drops any spans the source carried.
        switch (this.areaType) {
            case 0:
                int i = OrderPreviewVpaInputArea.DEFAULT_STATE;
                return source.toString().replace(" ", "");
            default:
                int i2 = OrderPreviewVpaV2InputArea.DEFAULT_VALUE;
                return source.toString().replace(" ", "");
        }
    }
}
