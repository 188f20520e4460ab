package com.google.android.material.datepicker

import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean

/**
 * One dialog button: its text, text size in sp, height in dp, what a tap does, and the click
 * event reported on [e] with [f].
 */
class d_2(
    val text: String?,
    val downRate: Float? = null,
    val buttonHeight: Int? = null,
    val listener: (() -> Unit)? = null
) {
    @JvmField
    var e: Pager? = null

    @JvmField
    var f: NbEventBean? = null

    /** Text shown while the button waits out [h] seconds before it can be tapped. */
    @JvmField
    var g: String? = null

    @JvmField
    var h: Int? = null
}
