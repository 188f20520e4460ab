/*
 * Keeps the group-row binding so bindGroupHolder can reach its views directly.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.category.databinding.ListCategoryItemFirstBinding

class FirstItemViewHolder(val binding: ListCategoryItemFirstBinding) : RecyclerView.ViewHolder(binding.root)
