/*
 * Handles a tap on one of the size chart's CM or IN buttons: unitType 0 chooses centimetres and
 * any other value chooses inches. It records the choice in sizeData.isInch and marks the tapped
 * button selected and the other not. It then switches both of the owner's right-hand table
 * adapters and passes the goods id to EventTracker.trackClick.
 */
package com.renvovia.details.upgrade.type

import android.view.View
import android.widget.TextView
import albedor.EventTracker
import app.detail.model.ProductSizeItemBean

class SizeUnitClickListener(
    val sizeData: ProductSizeItemBean?,
    val clickedButton: TextView,
    val otherButton: TextView,
    val owner: SizeChartProvider,
    val unitType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (unitType) {
            0 -> {
                sizeData?.isInch = false
                clickedButton.isSelected = true
                otherButton.isSelected = false
                owner.sizeRightAdapter?.setInchMode(false)
                owner.bodySizeRightAdapter?.setInchMode(false)
                EventTracker.trackClick("PRODUCTMEASUREMENTS:${sizeData?.goodsId}", "changeSizeUnit:CM")
            }

            else -> {
                sizeData?.isInch = true
                clickedButton.isSelected = true
                otherButton.isSelected = false
                owner.sizeRightAdapter?.setInchMode(true)
                owner.bodySizeRightAdapter?.setInchMode(true)
                EventTracker.trackClick("PRODUCTMEASUREMENTS:${sizeData?.goodsId}", "changeSizeUnit:IN")
            }
        }
    }
}
