/*
 * Keeps the child-row binding so bindChildHolder can reach its views directly.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.category.databinding.ListCategoryItemSecondBinding

class SecondItemViewHolder(val binding: ListCategoryItemSecondBinding) : RecyclerView.ViewHolder(binding.root)
