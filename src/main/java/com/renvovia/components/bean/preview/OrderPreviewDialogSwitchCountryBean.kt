/*
 * Only targetCountry is non-null; currentPath and targetHost accept null but have no defaults.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewDialogSwitchCountryBean(
    val currentPath: DomBlock?,
    val targetHost: DomBlock?,
    val targetCountry: DomBlock
)
