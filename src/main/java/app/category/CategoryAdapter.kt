/*
 * Drives a two-level category list on top of GroupAdapter. Group rows bind a CategoryUiModel into
 * FirstItemViewHolder, and child rows bind a CategoryItemInfo into SecondItemViewHolder. Each bind
 * stores the model in the root view's tag, registers exposure and click tracking with the pager,
 * and swaps in a fresh layout-change listener. The row-level CategoryClickListener handed to
 * EventTracker.bindClickEvent forwards to the shared firstItemClickListener or
 * secondItemClickListener, which read the tag and call onCategoryClick or onSubCategoryClick.
 * Group models with id -1 are placeholders with no tracking, and their height is pinned to the
 * value CategoryLayoutListener recorded.
 */
package app.category

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.LayoutChangeListener
import category.CategoryUiModel
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.domain.goods.dto.CategoryItemInfo
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.category.R
import com.renvovia.category.databinding.ListCategoryItemFirstBinding
import com.renvovia.category.databinding.ListCategoryItemSecondBinding
import com.renvovia.task.bean.EventBean
import group.GroupAdapter
import group.ListItem2
import app.tracking.EventTracker
import com.renvovia.android.library.bee.expose.ExposeHelper

/**
 * spanCount and items are public because CategoryLayoutListener reads them; items is also passed
 * to the GroupAdapter constructor.
 */
class CategoryAdapter(
    val spanCount: Int,
    private val pager: Pager,
    val items: ArrayList<ListItem2>
) : GroupAdapter(items) {

    /**
     * CategoryClickListener reads these at click time, so assigning them after binding still takes
     * effect; when they are null, the click does nothing.
     */
    var onCategoryClick: ((View, CategoryUiModel) -> Unit)? = null
    var onSubCategoryClick: ((View, CategoryItemInfo) -> Unit)? = null

    /**
     * There is one shared instance per row kind: type 2 delivers group clicks to onCategoryClick,
     * and type 3 delivers child clicks to onSubCategoryClick.
     */
    val firstItemClickListener = CategoryClickListener(this, 2)

    val secondItemClickListener = CategoryClickListener(this, 3)


    override fun isGroupHolder(holder: RecyclerView.ViewHolder): Boolean = holder is FirstItemViewHolder

    override fun createGroupHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListCategoryItemFirstBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FirstItemViewHolder(binding)
    }

    override fun createChildHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListCategoryItemSecondBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SecondItemViewHolder(binding)
    }

    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun bindGroupHolder(holder: RecyclerView.ViewHolder, item: ListItem2, isExpand: Boolean) {
        val holder1 = holder as FirstItemViewHolder
        val itemData = item as CategoryUiModel
        // Keeps the model's checked flag in step with the expansion state that GroupAdapter passes
        // in.
        itemData.checked = isExpand
        val model = itemData.categoryItemInfo
        holder1.binding.firstItem.text = model.title
        // Expanded rows use color.fontColor and collapsed rows use defaultFontColor.
        // Color.parseColor is reached only when d_2.m accepts the string together with the pattern
        // of '#' plus six or eight hex digits, such as "#FF8800". Any null or rejected value falls
        // back to black.
        holder1.binding.firstItem.setTextColor(
                if (isExpand) {
                    model.color?.fontColor?.let {
                        if (d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(it) else Color.BLACK
                    } ?: Color.BLACK
                } else {
                    if (d_2.m(model.defaultFontColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        model.defaultFontColor?.let {
                            if (d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) Color.parseColor(it) else Color.BLACK
                        } ?: Color.BLACK
                    } else Color.BLACK
                }
        )
        // CategoryClickListener casts this tag back to CategoryUiModel, so it must be set before
        // any click.
        holder1.binding.root.tag = itemData

        val eventBean = EventTracker.buildEvent("label", "body:list", "app-3db705de")
        eventBean.index = model.index
        eventBean.extend = mapOf(
                "catId" to model.id.toString(),
                "title" to model.title,
                "itemTrack" to model.itemTrack
        )
        // The exposure label joins id and title; for example, id 12 and title "Shoes" give
        // "category:12:Shoes".
        val exposeEventBean = ExposeEvent(
                eventBean,
                EventBean(ec = "CATEGORY", el = "category:${model.id}:${model.title}")
        )

        // An id of -1 marks a placeholder row, which gets no exposure or click tracking.
        if (model.id != -1) {
            holder1.binding.root.let {
                ExposeHelper.bindExpose(it, pager, exposeEventBean, ExposeConfig.getDefault())
                EventTracker.bindClickEvent(it, pager, eventBean, CategoryClickListener(this, 1))
            }
            // Resets the height to WRAP_CONTENT because a recycled holder may still carry the
            // fixed height of a placeholder it showed earlier.
            holder1.binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        } else {
            // Clears any click listener left on a recycled holder, so placeholders do not react to
            // taps.
            holder1.binding.root.setOnClickListener(null)
            // selectedIndex holds the row's last measured height from CategoryLayoutListener; a
            // negative value leaves the current height alone.
            if (itemData.selectedIndex >= 0) {
                holder1.binding.root.layoutParams.height = itemData.selectedIndex
            }
        }

        val layoutListener = CategoryLayoutListener(itemData, holder1, this)
        // The previous listener is kept under R.id.first_item and removed first. Without this,
        // every rebind of a recycled holder would add another listener that writes into stale
        // models.
        holder1.itemView.removeOnLayoutChangeListener(holder1.itemView.getTag(R.id.first_item) as View.OnLayoutChangeListener?)
        holder1.itemView.setTag(R.id.first_item, layoutListener)
        holder1.itemView.addOnLayoutChangeListener(layoutListener)
    }


    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun bindChildHolder(holder: RecyclerView.ViewHolder, item: Any, position: Int) {
        val holder1 = holder as SecondItemViewHolder
        val itemData = item as CategoryItemInfo
        holder1.binding.secondItem.text = itemData.title
        // CategoryClickListener casts this tag to CategoryItemInfo, so it must be set here.
        holder1.binding.root.tag = itemData

        val eventBean = EventTracker.buildEvent("label", "body:list", "app-9d4ab979")
        eventBean.index = itemData.index
        eventBean.extend = mapOf(
                "catId" to itemData.parentId.toString(),
                "subCatId" to itemData.id.toString(),
                "subTitle" to itemData.title,
                "itemTrack" to itemData.itemTrack
        )
        val exposeEvent = ExposeEvent(
                eventBean,
                EventBean(ec = "CATEGORY:${itemData.parentId}", el = "subCategory:${itemData.id}:${itemData.title}")
        )

        holder1.binding.root.let {
            ExposeHelper.bindExpose(it, pager, exposeEvent, ExposeConfig.getDefault())
            EventTracker.bindClickEvent(it, pager, eventBean, CategoryClickListener(this, 0))
        }

        val marginParams = holder1.binding.secondItem.layoutParams as ViewGroup.MarginLayoutParams
        // When the next row has view type 0, the value 21 goes to b_2.h; otherwise 5 does. The
        // bounds check means the last row always takes 5 and getItemViewType is never called past
        // the end.
        if (position < itemCount - 1 && getItemViewType(position + 1) == 0) {
            marginParams.bottomMargin = b_2.h(holder.itemView.context, 21)
        } else {
            marginParams.bottomMargin = b_2.h(holder.itemView.context, 5)
        }

        val layoutListener = LayoutChangeListener(itemData, 6)
        // Uses the same listener swap as group rows, keyed by R.id.second_item.
        holder1.itemView.removeOnLayoutChangeListener(holder1.itemView.getTag(R.id.second_item) as View.OnLayoutChangeListener?)
        holder1.itemView.setTag(R.id.second_item, layoutListener)
        holder1.itemView.addOnLayoutChangeListener(layoutListener)
    }

    /**
     * Equivalent to assigning onCategoryClick directly; passing null removes the callback.
     */
    fun setOnCategoryClickListener(listener: ((View, CategoryUiModel) -> Unit)?) {
        onCategoryClick = listener
    }

    fun setOnSubCategoryClickListener(listener: ((View, CategoryItemInfo) -> Unit)?) {
        onSubCategoryClick = listener
    }
}
