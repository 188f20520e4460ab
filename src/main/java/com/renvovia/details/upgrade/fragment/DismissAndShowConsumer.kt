/*
 * Casts the incoming value to a width and passes it with the source to playAddCartAnim after
 * closing any showing SKU popup.
 */
package com.renvovia.details.upgrade.fragment

import app.callback2.ValueAction

/**
 * 先收起正在显示的 SKU 弹窗，再执行加购动画。
 */
class DismissAndShowConsumer(
    private val fragment: GoodsDetailFragment,
    private val source: String
) : ValueAction {
    override fun apply(value: Any?) {
        val width = value as Int?
        fragment.skuPopup?.takeIf { it.isShow }?.dismiss()
        // A null value gets past the cast and the popup dismissal, then throws here.
        fragment.playAddCartAnim(width!!, source)
    }
}
