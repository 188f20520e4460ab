package com.renvovia.base

/**
 * A tab page that can show the back button on the left of its toolbar when opened on its own.
 */
interface ToolbarLeftOpenable {
    fun openToolbarLeft()
}
