package app.elnonia

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentElnoNiaItemLayoutBinding

/**
 * Keeps the generated binding so binds reach item views without lookups.
 */
class ElnoNiaItemViewHolder(val binding: UiComponentElnoNiaItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
