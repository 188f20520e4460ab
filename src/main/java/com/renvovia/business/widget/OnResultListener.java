/*
 * Callback interface that reports a single yes-or-no outcome through onResult.
 */
package com.renvovia.business.widget;

public interface OnResultListener {
    void onResult(boolean confirmed);
}
