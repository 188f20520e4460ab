/*
 * Switches the size chart between inches and centimeters when the unit toggle changes, then logs
 * the chosen unit as a click event for the current page and goods item.
 */
package com.renvovia.details.widget

import android.widget.CompoundButton
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.upgrade.adapter.SizeRightAdapter
import app.tracking.EventTracker

class SizeUnitCheckedListener(val sizeView: SkuSizeViewV2, val rightAdapter: SizeRightAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        sizeView.inCountry = checked
        rightAdapter.setInchMode(checked)

        // This reads the flag that was just set. Checked gives the localized inch label and
        // unchecked gives the centimeter label, which is sent as the event's unit parameter.
        val unit = if (sizeView.inCountry) {
            sizeView.context.getString(R.string.detail_v2_size_inch)
        } else {
            sizeView.context.getString(R.string.detail_v2_size_cm)
        }

        EventTracker.onClick(PageManager.pager, "productMeasurements", "changeSizeUnit", sizeView.skuItemBean.goodsId.toString(), "app-2bedc368", mapOf("unit" to unit), 440)
    }

}
