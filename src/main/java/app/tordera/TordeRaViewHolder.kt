/*
 * Holds the inflated wear-with item binding so the adapter reaches the goods card through it.
 */
package app.tordera

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.databinding.BaseModuleWearWithUpgradeItemBinding

class TordeRaViewHolder(
    val binding: BaseModuleWearWithUpgradeItemBinding
) : RecyclerView.ViewHolder(binding.root)
