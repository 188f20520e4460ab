/*
 * Runnable that cancels the toast ToastUtils.lastToast still points at and shows a new one from
 * the black common layout, styled by ToastUtils and placed by the stored gravity and y offset. It
 * records the new toast as lastToast so the next task can cancel it.
 */
package com.renvovia.common.util;

import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.context.AppContext;
import app.context.AppUtils;
import app.context.ToastUtils;

import com.renvovia.common.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;


public final class CustomToastTask implements Runnable{

    public final int yOffset;
    public final int duration;
    public final int gravity;
    public final float textSize;
    public final CharSequence message;

    public CustomToastTask(float textSize, int gravity, int yOffset, int duration, CharSequence message) {
        this.message = message;
        this.textSize = textSize;
        this.gravity = gravity;
        this.yOffset = yOffset;
        this.duration = duration;
    }

    @Override
    public void run() {
        final CharSequence message = this.message;
        // A null or blank message shows nothing and leaves the previous toast visible.
        if (!AppUtils.isBlankOrNull(message)) {
            final Reference<Toast> lastToast = ToastUtils.lastToast;
            if (lastToast != null) {
                // Weak reference: the old toast may already be collected.
                final Toast toast = lastToast.get();
                if (toast != null) {
                    toast.cancel();
                }
            }
            final Toast toast = new Toast(AppContext.getApplication());
            final boolean hook = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            if (hook) {
                // Below Android O the toast's internal handler is wrapped before show(), so
                // exceptions while dispatching its messages are swallowed.
                ToastHandlerWrapper.hookToastHandler(toast);
            }
            ToastUtils.lastToast = new WeakReference<>(toast);
            View toastView = View.inflate(AppContext.getApplication(), R.layout.common_toast_layout_black, null);
            toast.setView(toastView);
            TextView toastText = (TextView) toastView.findViewById(R.id.tv_message);
            ToastUtils.applyTextStyle(toastText);
            toastText.setText(message);
            final float textSize = this.textSize;
            // Zero or negative keeps the layout's size; setTextSize runs after applyTextStyle, so
            // a positive size is applied last.
            if (textSize > 0) {
                toastText.setTextSize(textSize);
            }
            final int yOffset = this.yOffset;
            toast.setGravity(gravity,0,yOffset);
            toast.setDuration(duration);
            toast.show();
        }
    }
}
