/*
 * Enumerates six kinds of button action, from search through double click.
 */
package com.renvovia.dynamic.image.search.activity

enum class ButtonType {
    SEARCH,
    TOP_RIGHT,
    BOTTOM_LEFT,
    DRAG,
    ZOOM,
    DOUBLE_CLICK
}
