/*
 * Drives a RecyclerView list that mixes item types. Each KusItemView pairs an item class with a
 * holder factory and a binder. KusAdapter maps every item to the index of the first KusItemView
 * whose class accepts it. That index is the view type, so the same entry in itemViews later
 * creates the holder and binds it.
 */
package com.kustomer.ui.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a [KusAdapter]: which items it shows, how its holder is made and bound.
 */
abstract class KusItemView<T : Any, VH : RecyclerView.ViewHolder>(private val itemClass: Class<T>) {

    fun isForItem(item: Any): Boolean = itemClass.isInstance(item)

    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bind(item: T, holder: VH)

    @Suppress("UNCHECKED_CAST")
    internal fun bindAny(item: Any, holder: RecyclerView.ViewHolder) = bind(item as T, holder as VH)
}

/**
 * A list adapter that shows items of several kinds, each through the first [KusItemView] that takes
 * it.
 */
class KusAdapter private constructor(private val itemViews: List<KusItemView<*, *>>) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Order decides ties. If the first view takes Any and the second takes String, a String
        // item gets type 0, so a view placed after a broader one is never chosen.
        val type = itemViews.indexOfFirst { it.isForItem(item) }
        check(type >= 0) { "No item view for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        itemViews[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // holder.itemViewType is the type returned for this holder's item, so the casts in bindAny
        // match the KusItemView that created the holder.
        itemViews[holder.itemViewType].bindAny(getItem(position), holder)
    }

    companion object {
        fun createInstance(vararg itemViews: KusItemView<*, *>): KusAdapter = KusAdapter(itemViews.toList())

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Both checks compare items with equals. A changed item that is not equal to the old
            // one therefore counts as a removal plus an insertion, not an update.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
