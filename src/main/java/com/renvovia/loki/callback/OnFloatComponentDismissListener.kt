/*
 * Listener whose onDismiss receives the LokiDomComponent being dismissed.
 */
package com.renvovia.loki.callback

import com.renvovia.loki.lopt.component.LokiDomComponent

interface OnFloatComponentDismissListener {
    fun onDismiss(comp: LokiDomComponent)
}
