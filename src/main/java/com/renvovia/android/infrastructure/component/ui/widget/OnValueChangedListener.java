/*
 * Callback taking a string value plus a flag saying whether the change is finished.
 */
package com.renvovia.android.infrastructure.component.ui.widget;

public interface OnValueChangedListener {
    void onValueChanged(String value, boolean isFinished);
}
