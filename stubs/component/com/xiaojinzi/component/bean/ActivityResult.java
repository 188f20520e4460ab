/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * The result an Activity started for result sent back.
 */
package com.xiaojinzi.component.bean;

import android.content.Intent;

public class ActivityResult {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
