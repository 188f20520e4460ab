/*
 * Builds navigation directions for leaving the chat screen. Each nested data class pairs one fixed
 * action id with a Bundle of arguments, and each companion function is the entry point that
 * returns one as NavDirections. Arguments go in under string keys that the destination must read
 * back under the same names. Model types are stored as Parcelable or Serializable, picked by a
 * runtime class check. Every read of arguments builds a new Bundle, so nothing is cached between
 * navigations.
 */
package com.kustomer.ui.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kustomer.core.models.KusInitialMessage
import com.kustomer.core.models.chat.KusMLLChild
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.ui.R
import com.kustomer.ui.model.KusDescribeAttributes
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; callers use only the companion functions
 * and the nested classes.
 */
class KusChatFragmentDirections private constructor() {
    /**
     * describeAttributes has no default, so callers must pass it, but it may be null. The other
     * three arguments fall back to their defaults when omitted.
     */
    data class ActionOpenNewConversation(
        val describeAttributes: KusDescribeAttributes?,
        val conversationId: String? = "1",
        val conversationTitle: String? = null,
        val defaultMessage: KusInitialMessage? = null
    ) : NavDirections {
        /**
         * The navigation controller resolves this id against an action in the graph, and the
         * arguments below are attached to that action.
         */
        override val actionId: Int = R.id.action_open_new_conversation

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("conversationId", this.conversationId)
                result.putString("conversationTitle", this.conversationTitle)
                // This block has no final else, so if KusInitialMessage is neither Parcelable nor
                // Serializable, the defaultMessage key is left out of the bundle rather than
                // raising an error.
                if (Parcelable::class.java.isAssignableFrom(KusInitialMessage::class.java)) {
                    // The nullable cast lets a null defaultMessage be stored as a null entry under
                    // the key.
                    result.putParcelable("defaultMessage", this.defaultMessage as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KusInitialMessage::class.java)) {
                    result.putSerializable("defaultMessage", this.defaultMessage as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(KusDescribeAttributes::class.java)) {
                    result.putParcelable("describeAttributes", this.describeAttributes as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(KusDescribeAttributes::class.java)) {
                    result.putSerializable("describeAttributes", this.describeAttributes as Serializable?)
                } else {
                    // This error is raised only when arguments is read, which happens at
                    // navigation time, not when the object is built.
                    throw UnsupportedOperationException(KusDescribeAttributes::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionShowLargeImageviewer(
        val conversationId: String,
        val currentImageUrl: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_show_large_imageviewer

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("conversationId", this.conversationId)
                // The key is snake_case, unlike the property name, so the destination must read
                // exactly "current_image_url".
                result.putString("current_image_url", this.currentImageUrl)
                return result
            }
    }

    public data class ShowCsatResponseBottomSheet(
        val csat: KusSatisfaction,
        val isLocked: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.showCsatResponseBottomSheet

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // csat is non-null, so the non-null casts below never store null under "csat".
                if (Parcelable::class.java.isAssignableFrom(KusSatisfaction::class.java)) {
                    result.putParcelable("csat", this.csat as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(KusSatisfaction::class.java)) {
                    result.putSerializable("csat", this.csat as Serializable)
                } else {
                    throw UnsupportedOperationException(KusSatisfaction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // isLocked is always written, whether it is true or false, so the reader never has
                // to fall back to a default.
                result.putBoolean("isLocked", this.isLocked)
                return result
            }
    }

    data class ShowEndChatBottomSheet(
        val conversationId: String
    ) : NavDirections {
        override val actionId: Int = R.id.showEndChatBottomSheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("conversationId", this.conversationId)
                return result
            }
    }

    /**
     * Only articleId has a non-null default. Each of the other three keys is still written when
     * its value is null, so the key is present with a null value.
     */
    public data class ShowKbArticle(
        val articleId: String = "1",
        val knowledgeBaseId: String? = null,
        val articleUrl: String? = null,
        val articleEmbeddedUrl: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.showKbArticle

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("articleId", this.articleId)
                result.putString("knowledgeBaseId", this.knowledgeBaseId)
                result.putString("articleUrl", this.articleUrl)
                result.putString("articleEmbeddedUrl", this.articleEmbeddedUrl)
                return result
            }
    }

    data class ShowMLLBottomSheet(
        val mllChild: KusMLLChild
    ) : NavDirections {
        override val actionId: Int = R.id.showMLLBottomSheet

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
                    // The key "mll_child" differs from the property name mllChild, and the
                    // receiver has to use this spelling.
                    result.putParcelable("mll_child", this.mllChild as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
                    result.putSerializable("mll_child", this.mllChild as Serializable)
                } else {
                    throw UnsupportedOperationException(KusMLLChild::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * These defaults repeat those of ActionOpenNewConversation. If they differ, calling the
         * data class directly would give different arguments than calling this function.
         */
        public fun actionOpenNewConversation(
            describeAttributes: KusDescribeAttributes?,
            conversationId: String? = "1",
            conversationTitle: String? = null,
            defaultMessage: KusInitialMessage? = null
        ): NavDirections =
                ActionOpenNewConversation(describeAttributes, conversationId, conversationTitle,
                defaultMessage)

        public fun actionShowLargeImageviewer(conversationId: String, currentImageUrl: String):
                NavDirections = ActionShowLargeImageviewer(conversationId, currentImageUrl)

        public fun showCsatResponseBottomSheet(csat: KusSatisfaction, isLocked: Boolean):
                NavDirections = ShowCsatResponseBottomSheet(csat, isLocked)

        /**
         * This destination takes no arguments, so ActionOnlyNavDirections supplies just the action
         * id with an empty bundle.
         */
        public fun showCsatconfirmation(): NavDirections =
                ActionOnlyNavDirections(R.id.showCsatconfirmation)

        public fun showEndChatBottomSheet(conversationId: String): NavDirections =
                ShowEndChatBottomSheet(conversationId)

        /**
         * With no arguments given, this builds a direction whose articleId is "1" and whose three
         * other keys hold null.
         */
        public fun showKbArticle(
            articleId: String = "1",
            knowledgeBaseId: String? = null,
            articleUrl: String? = null,
            articleEmbeddedUrl: String? = null
        ): NavDirections = ShowKbArticle(articleId, knowledgeBaseId, articleUrl, articleEmbeddedUrl)

        /**
         * The given child is put in the bundle only when arguments is read. If KusMLLChild is
         * neither Parcelable nor Serializable, that read throws.
         */
        public fun showMLLBottomSheet(mllChild: KusMLLChild): NavDirections =
                ShowMLLBottomSheet(mllChild)
    }
}
