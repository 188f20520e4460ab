/*
 * Shows material key/value pairs as grid cells. Each bind sets an end margin on every cell except
 * the last in each row of three.
 */
package com.renvovia.details.upgrade.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.details.databinding.DetailsItemMaterialViewBinding

class MaterialAdapter(val items: List<DetailsMainDataResponseNew.ProductValueBean>) :
    RecyclerView.Adapter<MaterialViewHolder>() {

    /**
     * The margin rule only lines up with row ends if the grid's layout manager also uses three
     * spans.
     */
    val spanCount = 3
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // With three columns, zero-based positions 2, 5 and 8 end a row and get no margin. Every
        // other cell gets b_2.h(context, 8).
        if ((position + 1) % spanCount == 0) {
            layoutParams.marginEnd = 0
        } else {
            layoutParams.marginEnd = b_2.h(holder.itemView.context, 8)
        }
        // The margin is set on every bind because recycled views move between first and last
        // columns.
        val itemData = items[position]
        val binding = holder.binding
        binding.materialKey.text = itemData.key
        binding.materialValue.text = itemData.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialViewHolder {
        val binding = DetailsItemMaterialViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MaterialViewHolder(binding)
    }
}
