/*
 * One picker entry, holding a type code and an integer value, whose a() returns its display label.
 */
package com.renvovia.business.widget;

import java.util.Locale;

import lt.o_2;

public class PickerItem implements o_2 {
    public final int type;
    public final int value;

    public PickerItem(int type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final String a() {
        int value = this.value;
        int type = this.type;
        // Type 0 prints the plain number (2024). Type 1 adds one to a zero-based month and pads it
        // to two digits (0 gives 01). Types 2 to 4 are padded to two digits (7 gives 07). Any
        // other type gives an empty string.
        return type != 0 ? type != 1 ? (type == 2 || type == 3 || type == 4) ? String.format(Locale.getDefault(), "%02d", Integer.valueOf(value)) : "" : String.format(Locale.getDefault(), "%02d", Integer.valueOf(value + 1)) : String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
    }
}
