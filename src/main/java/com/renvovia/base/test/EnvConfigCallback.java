/*
 * Handles the asynchronous request for environment config used by the environment switch screen.
 * OkHttp invokes these methods off the main thread, so each outcome is posted through
 * runOnUiThread as a DispatchRunnable. The runnable gets the exception on failure, the adapter and
 * spinner on success after the body is parsed, and the response on an error status.
 */
package com.renvovia.base.test;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class EnvConfigCallback implements Callback {

    public final EnvironmentSwitchActivity activity;
    public final ArrayAdapter adapter;
    public final Spinner spinner;

    public EnvConfigCallback(EnvironmentSwitchActivity environmentSwitchActivity, ArrayAdapter adapter, Spinner spinner) {
        this.activity = environmentSwitchActivity;
        this.adapter = adapter;
        this.spinner = spinner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new DispatchRunnable(e, 3));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and can be called only once per response.
            new Gson().fromJson(response.body().string(), EnvConfigResponse.class);
            activity.runOnUiThread(new DispatchRunnable(adapter, spinner));
        } else {
            activity.runOnUiThread(new DispatchRunnable(response, 2));
        }

    }
}
