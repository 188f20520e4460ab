/*
 * Immutable pair of a button title and an optional icon drawable.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.graphics.drawable.Drawable

data class ButtonSpec(
    val title: String,
    val icon: Drawable?
)
