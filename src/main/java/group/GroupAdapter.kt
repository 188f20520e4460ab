/*
 * Flattens a list of groups into RecyclerView rows in which a checked group is followed by its
 * children. Each group is wrapped once as an ItemData with group set and checked false, so every
 * group starts collapsed. innerList rebuilds the rows from those wrappers on each read and backs
 * the item count, view types and binding. Subclasses create and bind the holders.
 */
package group

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class GroupAdapter(data: ArrayList<ListItem2>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = data.map {
        ItemData(it, true)
    }.toList()

    /**
     * Leaves only g, matched by identity, checked. For example, with A open over a1 and a2,
     * selecting B turns [A, a1, a2, B, C] into [A, B, B's children, C]. Headers whose flag flipped
     * are refreshed at their index in the old snapshot, then DiffUtil dispatches the row inserts
     * and removals.
     */
    fun selectGroup(g: ListItem2) {
        val old = innerList.toList();
        for (a  in data){
            if(a.group && a.checked && g!==a.obj){
                a.checked = false
                val index = old.indexOf(a)
                if(index >= 0){
                    notifyItemChanged(index)
                }
            } else if(a.group && !a.checked && g===a.obj){
                a.checked = true
                val index = old.indexOf(a)
                if(index >= 0){
                    notifyItemChanged(index)
                }
            }
        }
        val new = innerList.toList();
        if(old != new){
            val diff = DiffCallback(old, new)
            val result = DiffUtil.calculateDiff(diff, true)
            result.dispatchUpdatesTo(this)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 分组Item返回0，子Item返回1
        return if(!innerList[position].group) 1 else 0
    }

    override fun getItemCount(): Int {
        return innerList.size
    }

    abstract fun createGroupHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun createChildHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun isGroupHolder(holder: RecyclerView.ViewHolder): Boolean

    abstract fun bindChildHolder(holder: RecyclerView.ViewHolder, obj: Any,position :Int)

    abstract fun bindGroupHolder(holder: RecyclerView.ViewHolder, group: ListItem2, checked: Boolean)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 根据不同的ViewType创建不同类型的ViewHolder
        return if(viewType == 0) createGroupHolder(parent) else createChildHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 根据不同的ViewHolder类型进行相应的绑定操作
        if (isGroupHolder(holder)) {
            bindGroupHolder(holder, innerList[position].obj as ListItem2, innerList[position].checked)
        } else {
            bindChildHolder(holder, innerList[position].obj,position)
        }
    }

    /**
     * Recomputed on every access with fresh child wrappers each time, so under DiffCallback's
     * identity check only group rows can match across two reads.
     */
    val innerList: List<ItemData>
        get() {
            val itemList = mutableListOf<ItemData>()
            for (parent in data) {
                val subList = mutableListOf<ItemData>()
                subList.add(parent)
                if (parent.checked) {
                    val children = (parent.obj as ListItem2).getChildren()
                    subList.addAll(children.map { ItemData(it, false) }.toList())
                }
                itemList.addAll(subList)
            }
            return itemList.toList()
        }
}
