/*
 * Binds one KusMLLChild row: its display name, a tap that goes to an MLLClickListener, and a right
 * icon shown only when the child has its own children. Instances come from from(parent).
 */
package com.kustomer.ui.ui.chat.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kustomer.core.models.chat.KusMLLChild
import com.kustomer.ui.databinding.KusItemMllBinding
import com.kustomer.ui.utils.extensions.hide
import com.kustomer.ui.utils.extensions.show

internal class KusMLLItemViewHolder private constructor(val binding: KusItemMllBinding): RecyclerView.ViewHolder(binding.root) {

    companion object{
        fun from(parent: ViewGroup):KusMLLItemViewHolder{
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = KusItemMllBinding.inflate(layoutInflater,parent,false)
            return KusMLLItemViewHolder(binding)
        }

    }
    fun bind(
        data: KusMLLChild,
        clickListener: MLLClickListener
    )
    {
        binding.itemText.text = data.displayName

        // Every tap reports the child, whether or not it has a sub list.
        binding.root.setOnClickListener { clickListener.mllClicked(data) }

        //if the current child does not have a sub list
        if(data.children.isNullOrEmpty())
        {
            // Null and empty children both hide the icon. Both branches set it because holders are
            // reused.
            binding.rightIcon.hide()
        }
        else{
            binding.rightIcon.show()
        }

    }
}
