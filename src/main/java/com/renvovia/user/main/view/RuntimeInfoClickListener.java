/*
 * Counts taps on a view and opens RuntimeInfoActivity from the held activity once ten taps arrive
 * with less than 666 ms between each pair. Every tap is also reported to TrackInstrument.
 */
package com.renvovia.user.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.renvovia.base.test.RuntimeInfoActivity;

/**
 * Opens the runtime info screen after ten quick taps in a row.
 */
public final class RuntimeInfoClickListener implements View.OnClickListener {
    public final BrandSettingActivity activity;
    /**
     * Time of the previous tap in epoch milliseconds. It starts at 0, so the first tap always
     * falls outside the 666 ms window and sets the count to 1.
     */
    public long lastClickTime;
    public int clickCount;

    public RuntimeInfoClickListener(BrandSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrackInstrument.trackViewOnClick(v);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 666) {
            clickCount++;
            if (clickCount == 10) {
                TrackInstrument.trackViewOnClick(RuntimeInfoClickListener.class, v);
                Context context = activity;
                context.startActivity(new Intent(context, RuntimeInfoActivity.class));
            } else if (clickCount >= 10) {
                clickCount = 1;
            }
        } else {
            clickCount = 1;
        }
        lastClickTime = currentTime;
    }
}
