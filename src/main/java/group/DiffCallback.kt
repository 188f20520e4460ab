/*
 * Tells DiffUtil how two row snapshots relate: entries count as the same item only when they are
 * the same instance, and as unchanged when their data-class fields obj, group and checked are all
 * equal.
 */
package group

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(private val oldList: List<ItemData>, private val newList: List<ItemData>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 同一个对象实例才视为同一个 Item
        return oldList[oldItemPosition] === newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 判断 Item 的内容是否相同的逻辑
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
