/*
 * Carries the article screen's four navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the same string keys. Only articleId is non-null. It defaults to
 * "invalid_page", which KusArticleFragment takes as a cue to look for the id in the activity's
 * intent extras; the other three default to null.
 */
package com.kustomer.ui.ui.kb.articles

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class KusArticleFragmentArgs(
  public val articleId: String = "invalid_page",
  public val knowledgeBaseId: String? = null,
  public val articleUrl: String? = null,
  public val articleEmbeddedUrl: String? = null,
) : NavArgs {
  /**
   * All four keys are written, null values included, so fromBundle later finds each key present.
   */
  public fun toBundle(): Bundle {
    val __outBundle = Bundle()
    __outBundle.putString("articleId", this.articleId)
    __outBundle.putString("knowledgeBaseId", this.knowledgeBaseId)
    __outBundle.putString("articleUrl", this.articleUrl)
    __outBundle.putString("articleEmbeddedUrl", this.articleEmbeddedUrl)
    return __outBundle
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle reads back the same values.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val __outSavedStateHandle = SavedStateHandle()
    __outSavedStateHandle.set("articleId", this.articleId)
    __outSavedStateHandle.set("knowledgeBaseId", this.knowledgeBaseId)
    __outSavedStateHandle.set("articleUrl", this.articleUrl)
    __outSavedStateHandle.set("articleEmbeddedUrl", this.articleEmbeddedUrl)
    return __outSavedStateHandle
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): KusArticleFragmentArgs {
      bundle.setClassLoader(KusArticleFragmentArgs::class.java.classLoader)
      val __articleId : String
      // A missing articleId key yields the default, but a key present with a null value throws
      // IllegalArgumentException. For the three optional keys, absence and a stored null both give
      // null.
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId") ?: throw
            IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
      } else {
        __articleId = "invalid_page"
      }
      val __knowledgeBaseId : String?
      if (bundle.containsKey("knowledgeBaseId")) {
        __knowledgeBaseId = bundle.getString("knowledgeBaseId")
      } else {
        __knowledgeBaseId = null
      }
      val __articleUrl : String?
      if (bundle.containsKey("articleUrl")) {
        __articleUrl = bundle.getString("articleUrl")
      } else {
        __articleUrl = null
      }
      val __articleEmbeddedUrl : String?
      if (bundle.containsKey("articleEmbeddedUrl")) {
        __articleEmbeddedUrl = bundle.getString("articleEmbeddedUrl")
      } else {
        __articleEmbeddedUrl = null
      }
      return KusArticleFragmentArgs(__articleId, __knowledgeBaseId, __articleUrl, __articleEmbeddedUrl)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KusArticleFragmentArgs {
      // Follows fromBundle. The default applies only when the key is absent, and a stored null for
      // articleId throws.
      val __articleId : String?
      if (savedStateHandle.contains("articleId")) {
        __articleId = savedStateHandle["articleId"]
        if (__articleId == null) {
          throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value")
        }
      } else {
        __articleId = "invalid_page"
      }
      val __knowledgeBaseId : String?
      if (savedStateHandle.contains("knowledgeBaseId")) {
        __knowledgeBaseId = savedStateHandle["knowledgeBaseId"]
      } else {
        __knowledgeBaseId = null
      }
      val __articleUrl : String?
      if (savedStateHandle.contains("articleUrl")) {
        __articleUrl = savedStateHandle["articleUrl"]
      } else {
        __articleUrl = null
      }
      val __articleEmbeddedUrl : String?
      if (savedStateHandle.contains("articleEmbeddedUrl")) {
        __articleEmbeddedUrl = savedStateHandle["articleEmbeddedUrl"]
      } else {
        __articleEmbeddedUrl = null
      }
      // Example: a handle holding only articleId "42" gives KusArticleFragmentArgs("42", null,
      // null, null).
      return KusArticleFragmentArgs(__articleId, __knowledgeBaseId, __articleUrl, __articleEmbeddedUrl)
    }
  }
}
