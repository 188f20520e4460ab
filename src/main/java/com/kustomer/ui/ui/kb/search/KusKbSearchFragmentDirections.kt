/*
 * Builds the navigation action that opens an article from search, packing the article id into the
 * argument bundle under the key the destination reads.
 */
package com.kustomer.ui.ui.kb.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.kustomer.ui.R

class KusKbSearchFragmentDirections private constructor() {
    /**
     * articleId defaults to the "invalid_page" marker; the "articleId" bundle key must match the
     * argument name the target destination reads.
     */
    data class ActionOpenArticle(val articleId: String = "invalid_page") : NavDirections {
        override val actionId: Int

        init {
            actionId = R.id.action_open_article
        }

        /**
         * A new bundle is built on every read, so callers never share one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("articleId", articleId)
                return result
            }

        override fun toString(): String {
            return "ActionOpenArticle(articleId=" + articleId.toString() + ")"
        }
    }

    companion object {
        /**
         * Being a data class, two actions with the same article id compare equal.
         */
        fun actionOpenArticle(articleId: String = "invalid_page"): NavDirections {
            return ActionOpenArticle(articleId = articleId)
        }
    }
}
