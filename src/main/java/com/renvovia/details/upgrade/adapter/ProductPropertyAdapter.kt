/*
 * Binds each grade entry into a row with an icon, a name and a segmented scale. The scale has one
 * bar segment and one label per level, and the entry's current level is highlighted in both.
 * Segments and labels are built in code on each bind with equal weights, so label i always sits
 * under bar segment i.
 */
package com.renvovia.details.upgrade.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.details.databinding.DetailsItemProductPerpertyBinding
import app.image2.MultiDelegate

class ProductPropertyAdapter(
    private val properties: List<DetailsMainDataResponseNew.GradeInfoBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DetailsItemProductPerpertyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductPropertyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ProductPropertyViewHolder
        val bean = properties[position]
        MultiDelegate.getInstance().loadImageInto(vh.binding.propertyIcon, bean.icon)
        vh.binding.propertyTitle.text = bean.name

        val barContainer = vh.binding.propertyBarContainer
        val valueContainer = vh.binding.propertyValueContainer
        // Holders are reused, so the previous entry's segments and labels are removed first.
        // Without this, each rebind would append to the old ones.
        barContainer.removeAllViews()
        valueContainer.removeAllViews()

        val context = vh.binding.root.context
        // A null levels list leaves both containers empty.
        val levels = bean.levels ?: emptyList()
        // Compared with each zero-based index, so a level outside 0 to size - 1 highlights
        // nothing.
        val currentLevel = bean.level

        levels.forEachIndexed { levelIndex, levelText ->
            val isSelected = levelIndex == currentLevel

            // Gravity for text: START | CENTER | END
            val gravity = when (levelIndex) {
                0 -> Gravity.START
                levels.size - 1 -> Gravity.END
                else -> Gravity.CENTER
            }

            // Bar segment
            val barView = View(context).apply {
                setBackgroundColor(
                    if (isSelected) "#FFB623".toColorInt()
                    else "#D4D4D4".toColorInt()
                )
            }
            // Zero width with weight 1 splits the container evenly, so four levels give each
            // segment a quarter of the width.
            barContainer.addView(barView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

            // Value text
            val textView = TextView(context).apply {
                text = levelText
                setTextColor(
                    if (isSelected) Color.BLACK
                    else "#8B8B8B".toColorInt()
                )
                setTextSize(10f)
                this.gravity = gravity
                includeFontPadding = false
                minHeight = b_2.h(context, 20)
            }
            valueContainer.addView(textView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    override fun getItemCount(): Int = properties.size
}
