/*
 * Flash-mode property starting at 2 that resets the activity's flash button icon after every
 * assignment: 1 shows the flash-on icon and any other value shows flash-off.
 */
package com.renvovia.dynamic.image.search.activity

import com.renvovia.dynamic.image.search.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FlashModeObserver(
    private val activity: ImageCaptureActivity
) : ObservableProperty<Int>(2) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        activity.flashButton().setImageResource(if (newValue == 1) R.drawable.search_icon_flash_on else R.drawable.search_icon_flash_off)
    }
}
