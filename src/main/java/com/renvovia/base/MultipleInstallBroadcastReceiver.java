/*
 * Fans one install-referrer broadcast out to the Adjust and Google Analytics referrer receivers.
 * In the same call it then reads the "referrer" extra itself, sends it as the "x-referrer" request
 * header through RetrofitHelper and saves it under "referrer" in the app cache.
 */
package com.renvovia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.cache.VLoginResponseHandler;
import com.renvovia.common.net.RetrofitHelper;

import app.context.AppContext;
import app.context.AppUtils;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both library receivers get the same intent, in this order, before the local handling
        // below runs.
        new AdjustReferrerReceiver().onReceive(context, intent);

        new CampaignTrackingReceiver().onReceive(context, intent);

        // Post-process with the intent after the 2nd receiver has completed its
        // work
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without extras nothing is written, so any earlier header and stored value stay as
            // they were.
            if (extras != null) {
                String referrer = intent.getStringExtra("referrer");
                // A blank or null referrer becomes "", so the header and the stored value are
                // always set to a string; e.g. a missing extra gives an empty header.
                if (AppUtils.isBlankOrNull(referrer)) {
                    referrer = "";
                }

                RetrofitHelper.putHeader("x-referrer", referrer);
                VLoginResponseHandler.getInstance();
                AppCacheHelper.getEditor(AppContext.getApplication()).putString("referrer", referrer).commit();
            }
        }
    }
}
