/*
 * Pairs display text with a selection flag that can change after construction.
 */
package ui.bottomselect

data class BottomSelectItemBean(val text: String, var isSelect: Boolean)
