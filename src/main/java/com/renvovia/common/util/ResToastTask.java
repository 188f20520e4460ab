/*
 * Runnable that resolves a string resource through the application context when run, not when
 * built, and shows it through ToastUtils.
 */
package com.renvovia.common.util;

import android.app.Application;
import android.widget.Toast;

import app.context.AppContext;
import app.context.ToastUtils;


public final class ResToastTask implements Runnable{

    public final int duration;

    public final int resId;

    public ResToastTask(int resId, int duration) {
        this.duration = duration;
        this.resId = resId;
    }

    @Override
    public void run() {
        final int duration = this.duration;
        // 0 显示短时 Toast，其余显示长时 Toast
        switch (duration) {
            case 0: {
                Application context = AppContext.getApplication();
                // getText keeps any styling spans; an unknown resId throws
                // Resources.NotFoundException here.
                ToastUtils.show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
                break;
            }
            // Any nonzero duration, e.g. 1 or -1, gives LENGTH_LONG.
            default: {
                Application context = AppContext.getApplication();
                ToastUtils.show(context, context.getResources().getText(resId), Toast.LENGTH_LONG);
                break;
            }
        }
    }
}
