package app.tordera

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.databinding.BaseModuleTordeRaUpgradeItemBinding

/**
 * Holds the item binding so binding can reach the goods card directly.
 */
class TordeRaViewHolder(
    val binding: BaseModuleTordeRaUpgradeItemBinding
) : RecyclerView.ViewHolder(binding.root)
