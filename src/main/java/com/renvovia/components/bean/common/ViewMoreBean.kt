/*
 * Pairs nullable content and expand blocks for a view-more element.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class ViewMoreBean(
    val content: DomBlock?,
    val expand: DomBlock?
)
