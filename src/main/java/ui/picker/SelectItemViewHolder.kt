/*
 * Holds the inflated select-item binding so SelectItemAdapter can set text and icon visibility.
 */
package ui.picker

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.databinding.BaseModuleBottomSelectItemBinding

class SelectItemViewHolder(val binding: BaseModuleBottomSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
