/*
 * Describes one add-to-bag button by its type, name and optional icon.
 */
package com.renvovia.business.bean.sku

data class AddBagButton(
    /** 按钮类型 */
    var buttonType: Int,
    /** 按钮名称 */
    var buttonName: String?,
    /** 按钮图标 */
    var buttonIcon: String? = null,
)
