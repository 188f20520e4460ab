/*
 * Holds the inflated redemption item binding, so the adapter can reach its views when binding.
 */
package app.orderpreview

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.LokiItemOrderPreviewRedemptionBinding

class OrderPreviewViewHolder(@JvmField val binding: LokiItemOrderPreviewRedemptionBinding) :
    RecyclerView.ViewHolder(binding.root)
