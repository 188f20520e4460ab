/*
 * Tells DiffUtil how two lists of ILokiItemData differ. Component items match by name and count as
 * changed when they are unequal, or when the new item or any of its descendants has its update
 * flag set; all other items fall back to equals. areContentsTheSame clears the new item's
 * top-level update flag while it answers, so a second call on the same pair can give a different
 * answer. Changed components whose names contain goods_item, checkout or common_goods carry their
 * domBlocksInfo in a Bundle payload.
 */
package com.renvovia.loki.callback

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.renvovia.loki.lopt.component.Component
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent

class LokiDiffCallback(
    private val oldList: List<ILokiItemData>,
    private val newList: List<ILokiItemData>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Two Components with the same name count as the same item even if their contents differ;
     * mixed or non-Component pairs use equals.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        if (oldList[oldItemPosition] is Component && newList[newItemPosition] is Component) {
            (oldList[oldItemPosition] as Component).name == (newList[newItemPosition] as Component).name
        } else {
            oldList[oldItemPosition] == newList[newItemPosition]
        }

    /**
     * Depth-first walk that adds the root and every non-null descendant to basket.
     */
    private fun addTreeLeafage(root: LokiDomComponent, basket: MutableSet<LokiDomComponent>) {
        basket.add(root)
        root.children.forEach {
            it?.let { child ->
                addTreeLeafage(child, basket)
            }
        }
    }

    private fun checkItemChildIsUpdate(newItem: Component): Boolean {
        val itemChildren = mutableSetOf<LokiDomComponent>()
        addTreeLeafage(newItem, itemChildren)
        itemChildren.forEach {
            if (it is Component && it.update) {
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val contentSame =
            if (oldList[oldItemPosition] is Component && newList[newItemPosition] is Component) {
                // update is tested first, so a flagged item is reported changed without an equals
                // call.
                !(newList[newItemPosition] as Component).update
                        && oldList[oldItemPosition] == newList[newItemPosition]
                        && !checkItemChildIsUpdate(newList[newItemPosition] as Component)
            } else {
                oldList[oldItemPosition] == newList[newItemPosition]
            }
        // Only the new top-level item's flag is reset; descendants keep theirs.
        if (newList[newItemPosition] is Component) {
            (newList[newItemPosition] as Component).update = false
        }
        return contentSame

    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val bundle = Bundle()
        val oldItemValue = oldList[oldItemPosition]
        val newItemValue = newList[newItemPosition]
        if (oldItemValue is Component && newItemValue is Component) {
            if (newItemValue.name.contains("goods_item")
                || newItemValue.name.contains("checkout")
                || newItemValue.name.contains("common_goods")
            ) {
                bundle.putString(DOM_BLOCKS_INFO, newItemValue.domBlocksInfo)
            } else {
                // A null payload makes DiffUtil rebind the item fully instead of doing a partial
                // bind.
                return null
            }
            return bundle
        }
        return null
    }
}
