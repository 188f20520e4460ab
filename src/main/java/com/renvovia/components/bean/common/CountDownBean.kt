/*
 * Bundles a background image, title, link icon and a nested CountdownTimeBean, all nullable.
 */
package com.renvovia.components.bean.common

import com.renvovia.loki.lopt.component.DomBlock

data class CountDownBean(
    val backgroundImage: BackgroundImage?,
    val title: DomBlock?,
    val linkIcon: DomBlock?,
    val leftTime: CountdownTimeBean?
)
