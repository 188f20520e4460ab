/*
 * Holds goods and SKU ids with button settings; every text field is nullable.
 */
package com.renvovia.business.bean.eventBus

data class EventUpdateRestock(
    val goodsId: Int,
    val skuId: Int,
    val buttonType: Int,
    val buttonName: String?,
    val buttonIcon: String?,
    val imageButtonName: String?,
    val imageButtonIcon: String?
)
