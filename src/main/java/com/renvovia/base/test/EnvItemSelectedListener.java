/*
 * Switches the test environment when a spinner row is picked. After reporting the selection to
 * TrackInstrument, it swallows one event while the activity's initialized flag is set. Otherwise
 * it saves the chosen item under "test-env" and makes it the activity's static pending item. It
 * then sends the item's tag as "x-env-tags" through both RetrofitHelper and ScriptStore, and asks
 * VesselCache to refresh its manifest for the current country.
 */
package com.renvovia.base.test;

import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.work.b0_2;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.locale.CountryConfig;
import com.renvovia.common.net.RetrofitHelper;
import com.renvovia.vessel.cache.VesselCache;

import app.device.EnvManager;
import app.script.ScriptStore;
import app.context.AppContext;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class EnvItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final EnvironmentSwitchActivity activity;
    public final ArrayAdapter adapter;

    public EnvItemSelectedListener(EnvironmentSwitchActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        TrackInstrument.trackListView(adapterView, view, position);

        // While the flag is true, the call only flips it to false and returns, so this one
        // selection leaves the environment unchanged and the next one applies.
        if (activity.getInitialized()) {
            activity.setInitialized(!activity.getInitialized());
            return;
        }
        EnvironmentSwitchActivity.TestEnvItem environment = (EnvironmentSwitchActivity.TestEnvItem) adapter.getItem(position);
        // A null item from the adapter skips every step, so nothing is saved or sent.
        if (environment != null) {
            AppCacheHelper.putObjectPref(AppContext.getApplication(), "test-env", environment);
            EnvironmentSwitchActivity.pendingEnvItem = environment;
            RetrofitHelper.Companion.putHeader("x-env-tags", environment.getTag());
            ScriptStore.putConnect("x-env-tags", environment.getTag());
            LinkedHashMap linkedHashMap = (LinkedHashMap) VesselCache.INSTANCE.getPageTimestamps();
            Application application = AppContext.getApplication();
            String manifestDomain = b0_2.n();
            // Locale.ENGLISH keeps the lower-casing independent of the device locale; e.g. "IT"
            // becomes "it" rather than a Turkish-locale dotless i.
            String country = CountryConfig.getCountryOrDefault().toLowerCase(Locale.ENGLISH);
            EnvManager.isDebug();
            VesselCache.INSTANCE.refreshManifest(application, manifestDomain, country, "env_pro", Boolean.TRUE);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
