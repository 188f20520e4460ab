package com.renvovia.user.main.view

import android.view.View

/**
 * Clicks of the filtered list tab: 0 to 2 are the retry buttons of the empty and error views, 3
 * the expanded filter panel (collapses it) and 4 the "more" button (expands or collapses it).
 */
class FragmentClickListener(
    private val fragment: UserMainTabLayoutFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            3 -> fragment.setOptionsExpanded(false)
            4 -> fragment.setOptionsExpanded(!v.isSelected)
            else -> fragment.onRetry()
        }
    }
}
