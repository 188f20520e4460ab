/*
 * Holds a floating component's state: the parent ViewGroup, its FloatPosition, an optional view
 * and LokiDomComponent, and a popup window.
 */
package com.renvovia.loki.persist

import android.view.View
import android.view.ViewGroup
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.view.BackInterceptionPopupWindow

/**
 * popupWindow is a var, so it can be replaced or cleared after creation.
 */
data class FloatComponent(
    val parent: ViewGroup,
    val position: FloatPosition,
    var popupWindow: BackInterceptionPopupWindow?,

    val view: View?,
    val lokiDomComponent: LokiDomComponent?
)
