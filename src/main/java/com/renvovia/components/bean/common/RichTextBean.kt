/*
 * Holds optional title HTML, link tip and link icon blocks as one value.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class RichTextBean(
    val titleHtml: DomBlock?,
    val linkTip: DomBlock?,
    val linkIcon: DomBlock?,
)
