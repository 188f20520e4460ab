/*
 * Builds the argument-free navigation action that opens search from the article screen; the
 * private constructor leaves only the companion factory usable.
 */
package com.kustomer.ui.ui.kb.articles

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.kustomer.ui.R

class KusArticleFragmentDirections private constructor() {
    companion object {
        fun actionOpenSearch(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_open_search)
        }
    }
}
