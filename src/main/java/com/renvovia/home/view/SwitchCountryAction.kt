package com.renvovia.home.view

import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import jp.RouterHelper

// Opens the country switch page from the language dialog
internal class SwitchCountryAction(
    private val builder: DialogBuilder,
    private val task: NewBrandHomeActivity.CheckCountryOrRegionTask
) : Function0<Unit> {

    /**
     * The navigation result is handled by CountryCheckCallback, which wraps the task; no extras or
     * options are passed.
     */
    override fun invoke() {
        RouterHelper.navigate(builder.context, "/switch-country", callback = CountryCheckCallback(task))
    }
}
