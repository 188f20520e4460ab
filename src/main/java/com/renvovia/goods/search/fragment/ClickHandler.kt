/*
 * Routes a click to one fragment action picked by `type`: 0 image search, 1 search page, 2
 * finishing the activity, any other value the filter dialog.
 */
package com.renvovia.goods.search.fragment

import android.view.View

class ClickHandler(
    private val fragment: TextSearchResultFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.openImageSearch()
            1 -> fragment.openSearchPage()
            2 -> fragment.requireActivity().finish()
            else -> {
                fragment.showFilterDialog()
            }
        }
    }
}
