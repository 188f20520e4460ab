/*
 * Holder that keeps the row's generated binding, so binds reach its views directly.
 */
package orderinfo

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.CompItemOrderSimpleInfoBinding

class OrderSimpleInfoViewHolder(val binding: CompItemOrderSimpleInfoBinding) :
    RecyclerView.ViewHolder(binding.root)
