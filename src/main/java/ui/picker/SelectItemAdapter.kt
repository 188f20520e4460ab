/*
 * Lists BottomSelectItemBean entries as rows showing their text, with a marker icon visible only
 * for items whose isSelect is true. Clicks are handled by a SwitchClickListener given this
 * adapter, the item, its position and 20, where the country picker passes 21.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.databinding.BaseModuleBottomSelectItemBinding
import com.renvovia.components.common.SwitchClickListener

import ui.bottomselect.BottomSelectItemBean
import ui.listener.SelectItemListener

class SelectItemAdapter(val items: ArrayList<BottomSelectItemBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: SelectItemListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectItemViewHolder
        val item = items[position]
        holder.binding.selectItemText.text = item.text
        // Visibility is set in both branches since rows are recycled, and GONE also removes the
        // icon's space from unselected rows.
        if (item.isSelect) {
            holder.binding.selectItemIcon.visibility = View.VISIBLE
        } else {
            holder.binding.selectItemIcon.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener(
            SwitchClickListener(this, item, position, 20)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectItemViewHolder(BaseModuleBottomSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
