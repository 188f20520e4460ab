package com.kustomer.ui.ui.chat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.ui.adapters.KusAdapter
import com.kustomer.ui.databinding.KusItemKbArticleChatMessageBinding
import com.kustomer.ui.model.KusUIChatMessage
import com.kustomer.ui.utils.extensions.asMessageTimestampText
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

/**
 * The Kustomer article chat messages item view holder
 *
 * A chat item view holder class for article messages.
 * It also displays a list for related articles.
 */
internal class KusKbArticleChatMessageItemViewHolder private constructor(
    val binding: KusItemKbArticleChatMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): KusKbArticleChatMessageItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the item view to RecyclerView.
            val binding =
                KusItemKbArticleChatMessageBinding.inflate(layoutInflater, parent, false)
            return KusKbArticleChatMessageItemViewHolder(binding)
        }
    }

    /**
     * Binds article message data to related items.
     * @param data a [KusUIChatMessage.KbArticleListChatMessage] value.
     * @param clickListener a [KbArticleClickListener] value.
     */
    fun bind(data: KusUIChatMessage.KbArticleListChatMessage, clickListener: KbArticleClickListener) {
        binding.tvMessage.text = data.message

        // Show timestamp text only if the message has a creation time.
        data.createdAt?.let { createdAt ->
            binding.tvTimestamp.show()
            binding.tvTimestamp.text = createdAt.asMessageTimestampText(itemView.context)
            // The AI label only appears alongside a timestamp, and only for AI responses.
            if (data.isAiResponse) {
                binding.textAiGenerated.show()
            } else {
                binding.textAiGenerated.remove()
            }
        } ?: run {
            // Without a creation time, both the timestamp and the AI label are removed.
            binding.tvTimestamp.remove()
            binding.textAiGenerated.remove()
        }

        // The avatar is only updated when the message has a user.
        data.user?.let {
            binding.agentAvatar.setAvatarView(name = it.displayName, url = it.avatarUrl)
        }

        // Null and empty article lists are treated alike, and the list is removed.
        if (!data.articles.isNullOrEmpty()) {
            binding.rvArticles.show()
            // A new adapter is created on every bind, so the nested list only holds this message's
            // articles.
            val adapter = KusAdapter.createInstance(KusKbArticleListItemView(clickListener))
            binding.rvArticles.adapter = adapter
            adapter.submitList(data.articles)
        } else {
            binding.rvArticles.remove()
        }
    }
}
