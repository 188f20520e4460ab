/*
 * Fills one chat-history row from a KusUIConversation and passes taps on to a
 * ConversationItemListener. from inflates the row's binding, and the adapter then calls bind for
 * each item shown. bind sets the avatar, title, message preview, time and unread bubble, then
 * attaches click listeners to the message text (index 0) and to the whole row (index 1). Both
 * companion handlers forward the conversation to onConversationClicked. KusConversationItemView
 * connects this holder to the KusItemView adapter model and supplies the listener it was built
 * with.
 */
package com.kustomer.ui.ui.chathistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.core.models.chat.AttachmentPreview
import com.kustomer.core.models.chat.TextPreview
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusItemView
import com.kustomer.ui.databinding.KusItemConversationBinding
import com.kustomer.ui.model.KusUIConversation
import com.kustomer.ui.utils.extensions.asMessageTimestampText

/**
 * A row of the chat history: who answers the conversation, its latest message, when it came and
 * how many are unread. A tap on the row or on its message opens the conversation.
 */
internal class KusConversationItemViewHolder private constructor(
    val binding: KusItemConversationBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** Told when the customer opens a conversation of the history. */
    interface ConversationItemListener {
        /**
         * Receives the whole KusUIConversation that belongs to the tapped row.
         */
        fun onConversationClicked(conversation: KusUIConversation)
    }

    fun bind(data: KusUIConversation, listener: ConversationItemListener) {
        val user = data.user
        // The avatar tries displayName first, but the title on the next line tries publicName
        // first. For example, displayName "Sam" and publicName "Support" give the letter S with
        // the title "Support".
        binding.conversationAvatarView.setAvatarView(name = user?.displayName ?: user?.publicName, url = user?.avatarUrl)
        binding.tvConversationTitle.text = user?.publicName ?: user?.displayName
        // A missing preview becomes an empty string, so a recycled row does not keep the previous
        // conversation's message.
        binding.tvConversationMessage.text = when (val preview = data.conversation.preview) {
            is TextPreview -> preview.text
            is AttachmentPreview -> itemView.context.getString(R.string.kus_attachment)
            null -> ""
        }
        // A null lastMessageAt sets null text, which leaves the time empty.
        binding.tvTimestamp.text = data.conversation.lastMessageAt?.asMessageTimestampText(itemView.context)
        binding.unreadCountBubble.setUnreadCount(data.conversation.unreadMessageCount)
        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows rather than the one it showed before.
        binding.tvConversationMessage.setOnClickListener(ConversationItemClickListener(listener, data, 0))
        binding.root.setOnClickListener(ConversationItemClickListener(listener, data, 1))
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView adds the row to the list itself.
         */
        fun from(parent: ViewGroup): KusConversationItemViewHolder =
            KusConversationItemViewHolder(KusItemConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The view argument is not used. This handler and onRootClick both report the same
         * conversation.
         */
        @JvmStatic
        fun onMessageClick(listener: ConversationItemListener, conversation: KusUIConversation, view: View) =
            listener.onConversationClicked(conversation)

        @JvmStatic
        fun onRootClick(listener: ConversationItemListener, conversation: KusUIConversation, view: View) =
            listener.onConversationClicked(conversation)
    }
}

/** The rows of the chat history. */
internal class KusConversationItemView(private val listener: KusConversationItemViewHolder.ConversationItemListener) :
    KusItemView<KusUIConversation, KusConversationItemViewHolder>(KusUIConversation::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusConversationItemViewHolder.from(parent)

    override fun bind(item: KusUIConversation, holder: KusConversationItemViewHolder) = holder.bind(item, listener)
}
