/*
 * Binds a KusSatisfaction to the form row: first the texts and the team avatar, then the rating
 * bar's state. A non-null rating locks the bar and shows a thank-you and the change-feedback
 * button, which unlocks the bar again. Picks go to onRated, which the chat fragment wires to the
 * view model's rate. The row shows as rated only when a new list brings the rating back.
 */
package com.kustomer.ui.ui.chat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusUser
import com.kustomer.ui.R
import com.kustomer.ui.adapters.KusItemView
import com.kustomer.ui.databinding.KusItemChatSatisfactionFormBinding
import com.kustomer.ui.utils.extensions.asMessageTimestampText
import com.kustomer.ui.utils.extensions.remove
import com.kustomer.ui.utils.extensions.show

/**
 * The satisfaction form that ends a conversation: a rating from 1 to 5, sent as it is picked. A
 * given rating stays shown, and "change feedback" lets the customer pick another.
 */
internal class KusSatisfactionItemViewHolder private constructor(
    val binding: KusItemChatSatisfactionFormBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: KusSatisfaction, team: KusUser?, onRated: (KusSatisfaction, Int) -> Unit) {
        val form = data.form
        binding.agentAvatar.setAvatarView(name = team?.publicName, url = team?.avatarUrl)
        binding.tvIntroduction.text = form?.introduction
        binding.tvLowLabel.text = form?.lowLabel
        binding.tvHighLabel.text = form?.highLabel
        binding.tvTimestamp.text = data.createdAt?.asMessageTimestampText(itemView.context)
        val ratingBar = binding.ratingLayout.ratingBar
        // The listener is removed before the value is set, so restoring a recycled row's stars
        // does not send a rating.
        ratingBar.onRatingBarChangeListener = null
        // A null rating shows zero stars.
        ratingBar.rating = (data.rating ?: 0).toFloat()
        val rated = data.rating != null
        ratingBar.setIsIndicator(rated)
        binding.tvRatingPrompt.text = if (rated) itemView.context.getString(R.string.kus_thanks_for_rating) else form?.ratingPrompt
        if (rated) binding.btnChangeFeedback.show() else binding.btnChangeFeedback.remove()
        // Values under 1, such as a bar cleared to 0, are ignored, and so are changes while the
        // bar is locked. toInt drops any fraction, so 3.5 becomes 3.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            if (rating >= 1 && !ratingBar.isIndicator) onRated(data, rating.toInt())
        }
        // Only unlocks the bar. Nothing is sent until a new star is picked.
        binding.btnChangeFeedback.setOnClickListener {
            ratingBar.setIsIndicator(false)
            binding.tvRatingPrompt.text = form?.ratingPrompt
            binding.btnChangeFeedback.remove()
        }
    }

    companion object {
        fun from(parent: ViewGroup): KusSatisfactionItemViewHolder =
            KusSatisfactionItemViewHolder(KusItemChatSatisfactionFormBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/** The satisfaction form's row; [onRated] sends a rating picked there. */
internal class KusSatisfactionItemView(
    private val team: () -> KusUser?,
    private val onRated: (KusSatisfaction, Int) -> Unit,
) : KusItemView<KusSatisfaction, KusSatisfactionItemViewHolder>(KusSatisfaction::class.java) {

    override fun createViewHolder(parent: ViewGroup) = KusSatisfactionItemViewHolder.from(parent)

    /**
     * team() is read at bind time, so a row bound before the team loads shows no avatar name until
     * it is bound again.
     */
    override fun bind(item: KusSatisfaction, holder: KusSatisfactionItemViewHolder) = holder.bind(item, team(), onRated)
}
