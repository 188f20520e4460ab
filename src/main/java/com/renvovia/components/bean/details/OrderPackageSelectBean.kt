/*
 * Holds a titled list of packages, each with display blocks, a style, optional events and
 * tracking.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.loki.lopt.component.bean.ComponentBean

data class OrderPackageSelectBean(
    val title: DomBlock,
    val packages: List<Package>,
) {
    /**
     * Selection state is carried as a DomBlock; eventList may be null, but tracking may not.
     */
    data class Package(
        val title: DomBlock,
        val description: DomBlock,
        val images: List<DomBlock>,
        val shippingNo: DomBlock,
        val selected: DomBlock,
        val style: ComponentBean.StyleBean,
        val eventList: List<DomEvent>?,
        val tracking: List<DomTracking>,
    )
}
