/*
 * Scrolls the options tab strip to its selected tab, with zero offset, updating the selected text
 * and indicator too.
 */
package com.renvovia.components.order.list

/**
 * 选中tag item居中。
 */
class TabScrollRunnable(private val tag: OrderListStateTag) : Runnable {
    override fun run() {
        tag.binding.tlOptions.setScrollPosition(tag.binding.tlOptions.selectedTabPosition, 0f, true, true)
    }
}
