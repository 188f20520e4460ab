/*
 * Mirrors the switch's checked state into the static PlaceholderResources.showResourceKeys flag on
 * each change, so the flag always matches the toggle.
 */
package com.renvovia.base.test;

import android.widget.CompoundButton;

import app.resources.PlaceholderResources;

public final class EnvSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EnvironmentSwitchActivity.TestEnvItem pendingEnvItem = EnvironmentSwitchActivity.pendingEnvItem;
        PlaceholderResources.showResourceKeys = isChecked;
    }
}
