/*
 * Runnable that shows a fixed string as a toast on the application context through ToastUtils; its
 * duration mapping is the reverse of ResToastTask's.
 */
package com.renvovia.common.util;

import android.widget.Toast;

import app.context.AppContext;
import app.context.ToastUtils;


public final class TextToastTask implements Runnable {

    public final int duration;

    public final String text;

    public TextToastTask(String text, int duration) {
        this.duration = duration;
        this.text = text;
    }

    @Override
    public void run() {
        final int duration = this.duration;
        // 0 显示长时 Toast，其余显示短时 Toast
        switch (duration) {
            case 0: {
                ToastUtils.show(AppContext.getApplication(), text, Toast.LENGTH_LONG);
                break;
            }
            // Any nonzero duration, e.g. 1 or -1, gives LENGTH_SHORT.
            default: {
                ToastUtils.show(AppContext.getApplication(), text, Toast.LENGTH_SHORT);
                break;
            }
        }
    }
}
