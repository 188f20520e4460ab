/*
 * Keeps the inflated row binding, so the adapter can reach the image and caption views without
 * lookups.
 */
package app.bgfull

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentBgFullItemLayoutBinding

class BgFullItemViewHolder(val binding: UiComponentBgFullItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
