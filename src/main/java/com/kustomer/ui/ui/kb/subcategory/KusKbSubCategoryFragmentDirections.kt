/*
 * Builds the navigation actions that leave the knowledge-base subcategory screen: to an article,
 * to search, and to another subcategory. Each action pairs a resource action id with a Bundle of
 * its arguments. The search action carries no arguments, so it uses ActionOnlyNavDirections. The
 * private constructor means these actions are reached only through the companion functions.
 */
package com.kustomer.ui.ui.kb.subcategory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kustomer.ui.R

class KusKbSubCategoryFragmentDirections private constructor() {
    /**
     * When no article id is given, the string "1" is sent as articleId; the companion factory has
     * the same default, so omitting the argument there gives the same result.
     */
    data class ActionFromSubCategoryToArticle(
        val articleId: String = "1"
    ) : NavDirections {
        override val actionId: Int = R.id.action_from_sub_category_to_article

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("articleId", this.articleId)
                return result
            }

        override fun toString(): String = "ActionFromSubCategoryToArticle(articleId=$articleId)"

        override fun hashCode(): Int {
            return articleId.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionFromSubCategoryToArticle) return false
            if (this.articleId != other.articleId) return false
            return true
        }
    }

    data class ActionFromSubCategoryToSubCategory(
        val categoryId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_from_sub_category_to_sub_category

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Writes the same "categoryId" key that KusKbSubCategoryFragmentArgs.fromBundle
                // requires; without it that reader would throw.
                result.putString("categoryId", this.categoryId)
                return result
            }

        override fun toString(): String = "ActionFromSubCategoryToSubCategory(categoryId=$categoryId)"

        override fun hashCode(): Int {
            return categoryId.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionFromSubCategoryToSubCategory) return false
            if (this.categoryId != other.categoryId) return false
            return true
        }
    }

    companion object {
        fun actionFromSubCategoryToArticle(articleId: String = "1"): NavDirections =
                ActionFromSubCategoryToArticle(articleId)

        fun actionFromSubCategoryToSearch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_from_sub_category_to_search)

        fun actionFromSubCategoryToSubCategory(categoryId: String): NavDirections =
                ActionFromSubCategoryToSubCategory(categoryId)
    }
}
