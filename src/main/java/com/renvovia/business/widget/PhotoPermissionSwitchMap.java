/*
 * Builds a table, once at class initialization, that maps PhotoPickerView.PermissionState ordinals
 * to case numbers so a switch can branch on an int. GRANTED_PARTIAL maps to 1, DENIED to 2 and
 * GRANTED_ALL to 3.
 */
package com.renvovia.business.widget;

public abstract class PhotoPermissionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals that get no entry stay 0. Each NoSuchFieldError catch lets the table still load
        // if the enum lacks that constant at run time.
        int[] mapping = new int[PhotoPickerView.PermissionState.values().length];
        try {
            mapping[PhotoPickerView.PermissionState.GRANTED_PARTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[PhotoPickerView.PermissionState.DENIED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[PhotoPickerView.PermissionState.GRANTED_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
