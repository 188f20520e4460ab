package ui.listener

import ui.bottomselect.BottomSelectItemBean

/**
 * Set on the bottom select list; told the row the user picked.
 */
interface SelectItemListener {
    fun onItemSelected(item: BottomSelectItemBean)
}
