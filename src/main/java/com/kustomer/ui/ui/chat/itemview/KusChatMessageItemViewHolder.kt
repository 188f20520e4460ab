/*
 * Binds one KusSplitChatMessage to a row. The direction picks the side and whether the sender
 * shows; then the text, image and attachment views are each shown or removed, and the timestamp
 * comes last. Every view is set on each bind because holders are recycled: a view left untouched
 * would keep the previous row's content. KusChatMessageItemView plugs this holder into KusAdapter
 * for KusSplitChatMessage items.
 */
package com.kustomer.ui.ui.chat.itemview

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusItemView
import com.kustomer.ui.databinding.KusItemChatMessageBinding
import com.kustomer.ui.model.KusSplitChatMessage
import com.kustomer.ui.utils.extensions.asMessageTimestampText
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

/**
 * A shown part of a chat message: its text, its image or its attachment (a tap opens the file),
 * the customer's on the right, the agent's on the left under the agent's name.
 */
internal class KusChatMessageItemViewHolder private constructor(
    val binding: KusItemChatMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: KusSplitChatMessage) {
        // Only USER counts as the customer, so a null direction puts the row on the left.
        val fromCustomer = data.direction == KusChatMessageDirection.USER
        binding.root.gravity = if (fromCustomer) Gravity.END else Gravity.START
        val sender = data.sentByUser?.publicName ?: data.sentByUser?.displayName
        binding.tvSender.text = sender
        // The sender line shows only on agent rows that have a name.
        if (fromCustomer || sender.isNullOrEmpty()) binding.tvSender.remove() else binding.tvSender.show()

        val attachment = data.attachment
        // The imageLink wins; an attachment counts as an image only when its content type starts
        // with "image/". For example, an "image/png" attachment shows as a picture, while an
        // "application/pdf" one shows as a tappable name.
        val image = data.imageLink ?: attachment?.link?.takeIf { attachment.contentType?.startsWith("image/") == true }
        binding.tvMessage.text = data.body
        // A part that carries an imageLink never shows its body, even when the body is not blank.
        if (data.body.isNullOrBlank() || data.imageLink != null) binding.tvMessage.remove() else binding.tvMessage.show()
        if (image == null) {
            // clear cancels any pending load, so a recycled row cannot later receive an earlier
            // row's image.
            Glide.with(binding.ivImage).clear(binding.ivImage)
            binding.ivImage.remove()
        } else {
            binding.ivImage.show()
            Glide.with(binding.ivImage).load(image).placeholder(R.drawable.ic_kus_image_placeholder).into(binding.ivImage)
        }
        // The attachment's name line shows only for an attachment that is not displayed as an
        // image.
        if (attachment == null || image != null) {
            binding.tvAttachment.remove()
        } else {
            binding.tvAttachment.show()
            binding.tvAttachment.text = attachment.name ?: itemView.context.getString(R.string.kus_attachment)
            binding.tvAttachment.setOnClickListener {
                // An attachment with no link makes the tap do nothing.
                attachment.link?.let { link -> it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            }
        }
        // A createdAt of 0 or null hides the time, as on greeting rows built with createdAt 0.
        val createdAt = data.createdAt?.takeIf { it > 0 }
        binding.tvTimestamp.text = createdAt?.asMessageTimestampText(itemView.context)
        if (createdAt == null) binding.tvTimestamp.remove() else binding.tvTimestamp.show()
    }

    companion object {
        fun from(parent: ViewGroup): KusChatMessageItemViewHolder =
            KusChatMessageItemViewHolder(KusItemChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/** The rows of a conversation's messages. */
internal class KusChatMessageItemView :
    KusItemView<KusSplitChatMessage, KusChatMessageItemViewHolder>(KusSplitChatMessage::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusChatMessageItemViewHolder.from(parent)

    override fun bind(item: KusSplitChatMessage, holder: KusChatMessageItemViewHolder) = holder.bind(item)
}
