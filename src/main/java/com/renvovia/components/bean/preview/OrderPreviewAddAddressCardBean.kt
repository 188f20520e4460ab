/*
 * Holds nullable content and lineIcon DomBlock values as one data-class value.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewAddAddressCardBean(
    val content: DomBlock?,
    val lineIcon: DomBlock?
)
