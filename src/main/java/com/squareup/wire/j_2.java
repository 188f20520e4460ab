/*
 * The table is filled once when the class is loaded and then only read.
 */
package com.squareup.wire;

// Maps FieldEncoding constants to switch case numbers.
public abstract class j_2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FieldEncoding.values().length];
        // VARINT, FIXED32, FIXED64 and LENGTH_DELIMITED get 1 to 4; a constant missing at runtime
        // is skipped by the catch, leaving its slot and any other unmapped ordinal at 0, the
        // switch default.
        try {
            mapping[FieldEncoding.VARINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FieldEncoding.FIXED32.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FieldEncoding.FIXED64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[FieldEncoding.LENGTH_DELIMITED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
