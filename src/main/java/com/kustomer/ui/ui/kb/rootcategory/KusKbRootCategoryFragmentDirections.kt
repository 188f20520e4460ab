/*
 * Builds the navigation actions that leave the knowledge-base root category screen. The search
 * action carries no arguments, while the article and sub-category actions each put their id into a
 * Bundle under a fixed key.
 */
package com.kustomer.ui.ui.kb.rootcategory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kustomer.ui.R

class KusKbRootCategoryFragmentDirections private constructor() {
  data class ActionFromCategoryToArticle(
    val articleId: String = "1"
  ) : NavDirections {
    override val actionId: Int = R.id.action_from_category_to_article

    /**
     * A new Bundle is built on every read, and the destination's argument is looked up by the key
     * "articleId", so the key must match that argument's name.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("articleId", this.articleId)
        return result
      }
  }

  data class ActionFromCategoryToSubCategory(
    val categoryId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_from_category_to_sub_category

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        return result
      }
  }

  companion object {
    fun actionFromCategoryToSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_category_to_search)

    /**
     * Called without an argument, the id defaults to "1", matching the data class default.
     */
    fun actionFromCategoryToArticle(articleId: String = "1"): NavDirections =
        ActionFromCategoryToArticle(articleId)

    fun actionFromCategoryToSubCategory(categoryId: String): NavDirections =
        ActionFromCategoryToSubCategory(categoryId)
  }
}
