/*
 * Builds and binds one chat row for a K-Object action. The row shows a markdown title, an optional
 * markdown description, an optional remote image and a tap target. Instances come only from
 * from(parent), because the constructor is private. bind builds a fresh markdown renderer each
 * time and sets visibility on both the description and image branches, so a reused holder does not
 * keep an earlier item's state. glideImageListener puts the placeholder back when the image fails
 * to load.
 */
package com.kustomer.ui.ui.chat.itemview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import plugin.RenderPlugin
import app.render.MessageStream
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.kustomer.core.models.chat.KusKObjectAction
import com.kustomer.ui.R
import com.kustomer.ui.databinding.KusItemKobjectActionBinding
import com.kustomer.ui.model.QuickReplyClickListener
import com.kustomer.ui.utils.extensions.ellipsizeSpannableTextView
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * The K-Object action item view holder
 *
 * A chat item view holder class for K-Object actionable messages.
 */
internal class KusKObjectActionItemViewHolder private constructor(
    val binding: KusItemKobjectActionBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with attachToRoot false, since RecyclerView attaches the item view itself.
         */
        fun from(parent: ViewGroup): KusKObjectActionItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = KusItemKobjectActionBinding.inflate(layoutInflater, parent, false)
            return KusKObjectActionItemViewHolder(binding)
        }
    }

    /**
     * Binds action data to the value to the views.
     * @param data the [KusKObjectAction] value to be bound to the views.
     * @param clickListener the value that receives clicks events for the views.
     */
    fun bind(data: KusKObjectAction, clickListener: QuickReplyClickListener) {
        // Built on every bind from the item's context, with RenderPlugin(1) added, and shared by
        // the title and description below.
        val renderer = MessageStream.createBuilder(itemView.context)
            .usePlugin(RenderPlugin(1))
            .build()


        binding.actionTitle.ellipsizeSpannableTextView()
        // titleText is trimmed before rendering, so leading or trailing whitespace never reaches
        // the view.
        renderer.setMarkdown(binding.actionTitle, data.titleText.trim())

        val description = data.detailsText
        // A null or empty detailsText removes the view. Any other text is trimmed, rendered and
        // shown. Both branches are needed because the view may still carry another item's state.
        if (description.isNullOrEmpty()) {
            binding.actionDescription.remove()
        } else {
            binding.actionDescription.ellipsizeSpannableTextView()
            renderer.setMarkdown(binding.actionDescription, description.trim())
            binding.actionDescription.show()
        }

        // Same rule as the description: a null or empty URL removes the image, and otherwise the
        // image is shown and loaded.
        if (data.imageUrl.isNullOrEmpty()) {
            binding.actionImage.remove()
        } else {
            binding.actionImage.show()

            // The request is tied to the ImageView and center-crops the result. The placeholder
            // shows while loading, and the listener handles failures.
            Glide.with(binding.actionImage)
                .load(data.imageUrl)
                .placeholder(R.drawable.ic_kus_image_placeholder)
                .apply(RequestOptions().centerCrop())
                .listener(glideImageListener)
                .into(binding.actionImage)
        }

        // Replaced on every bind so a tap reports the data currently bound, not an earlier item.
        binding.root.setOnClickListener { clickListener.kObjectActionSelected(data) }
    }

    /**
     * Error listener to manage set a different placeholder image in an image action load fail.
     */
    private val glideImageListener = object : RequestListener<Drawable> {
        // Sets the placeholder again on failure. Returning false leaves Glide's own failure
        // handling on the target in place.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: ImageTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.actionImage
                .setImageResource(R.drawable.ic_kus_image_placeholder)
            return false
        }

        // Returning false lets Glide put the loaded drawable into the view as usual.
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: ImageTarget<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
