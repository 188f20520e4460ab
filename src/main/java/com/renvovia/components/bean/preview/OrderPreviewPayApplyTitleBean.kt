/*
 * Holds the display blocks of a pay-apply title; only descriptionContainer is required, and all
 * other blocks may be null.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock

data class OrderPreviewPayApplyTitleBean(
    val icon: DomBlock?,
    val title: DomBlock?,
    val description: DomBlock?,
    val value: DomBlock?,
    val descriptionContainer: DomBlock,
)
