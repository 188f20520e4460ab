/*
 * Binds one row per FilterListBody into a RecyclerView, each row with an optional collapsible
 * title and either a nested item list (rvItems) or a price range slider. getItemViewType turns the
 * row's uniqueType into a view type code, onCreateViewHolder hands that code to the view holder,
 * and onBindViewHolder branches on it to pick the nested layout manager, spacing decoration and
 * label click listener. Each bind refills the view holder's options list and then refreshes the
 * nested adapter. The payload overload runs the full bind first and then applies only the expand
 * flag carried in a Bundle.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.decoration.GridSpacingDecoration
import app.decoration.GridSpacingItemDecoration
import app.dispatch.TaggedDispatcher
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentAdapterFilterBottomSheetMenuBinding
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.FilterListBody

public class FilterBottomSheetMenuAdapter(
    private val context: Context,
    private val pager: Pager,
    private val scene: String,
    private val dataList: List<FilterListBody>,
    private val showTitle: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onLabelClickListener: View.OnClickListener? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Maps the filter's unique type to the layout variant used when binding
    override fun getItemViewType(position: Int): Int {
        // For example, uniqueType 8 gives 34, which binds the price range, and any unlisted type
        // such as 5 falls to 17.
        val type = dataList[position].uniqueType
        return when (type) {
            0 -> 33
            8 -> 34
            3 -> 19
            4 -> 18
            else -> 17
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterBottomSheetMenuViewHolder
        val item = dataList[position]

        // When showTitle is false the title is both blanked and hidden, and the padding and arrow
        // below are cleared to match.
        viewHolder.binding.tvTitle.text = if (showTitle) item.name else ""
        viewHolder.binding.tvTitle.visibility = if (showTitle) View.VISIBLE else View.GONE

        if (showTitle) {
            val vertical = b_2.h(context, 20)
            viewHolder.binding.root.setPaddingRelative(0, vertical, 0, vertical)
        } else {
            viewHolder.binding.root.setPaddingRelative(0, 0, 0, 0)
        }

        // Drawable resource id for the end of the title, where 0 means no drawable, so the arrow
        // tracks isExpansion only when titles are shown.
        val direction =
            if (!showTitle) 0 else if (item.isExpansion) R.drawable.thm_ic_expanded else R.drawable.thm_ic_collapsed
        viewHolder.binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, direction, 0)
        // Views are recycled, so the range views are reset to GONE on every bind, and only the 34
        // branch turns them back on.
        viewHolder.binding.rangeSeekBar.visibility = View.GONE
        viewHolder.binding.rangeStart.visibility = View.GONE
        viewHolder.binding.rangeEnd.visibility = View.GONE
        viewHolder.binding.rvItems.visibility = if (item.isExpansion) View.VISIBLE else View.GONE

        if (showTitle) {
            // The title is clickable only when it is shown; the listener gets the item and
            // position to act on.
            viewHolder.binding.tvTitle.setOnClickListener(FilterItemClickListener(item, this, position, 0))
        }

        // The list is cleared before refilling so no options from a previously bound row remain; a
        // null optionList leaves it empty.
        viewHolder.options.clear()
        item.optionList?.let { viewHolder.options.addAll(it) }

        // Kept as a lambda so the type 19 click handler can reapply the title after a label is
        // clicked.
        val setTitleAction: () -> Unit = {
            viewHolder.binding.tvTitle.text = if (showTitle) item.name else ""
        }
        when (viewHolder.itemViewType) {
            33 -> {
                setTitleAction()
                viewHolder.binding.rvItems.layoutManager = GridLayoutManager(context, 2)
                // Decorations stay on the recycled RecyclerView, so this check adds one only on
                // the first bind; without it, spacing would stack up on every rebind.
                if (viewHolder.binding.rvItems.itemDecorationCount <= 0) {
                    viewHolder.binding.rvItems.addItemDecoration(
                        GridSpacingItemDecoration(b_2.h(context, 11), b_2.h(context, 12))
                    )
                }
                // The cast throws if rvItems holds any adapter other than
                // FilterBottomSheetMenuItemAdapter.
                val adapter = viewHolder.binding.rvItems.adapter as FilterBottomSheetMenuItemAdapter
                adapter.setOnLabelClickListener(FilterForwardingClickListener(this, 0))
            }
            34 -> {
                setTitleAction()
                viewHolder.binding.rangeSeekBar.visibility = if (item.isExpansion) View.VISIBLE else View.GONE
                viewHolder.binding.rangeStart.visibility = if (item.isExpansion) View.VISIBLE else View.GONE
                viewHolder.binding.rangeEnd.visibility = if (item.isExpansion) View.VISIBLE else View.GONE
                viewHolder.binding.rvItems.visibility = View.GONE
                // The slider is shown only when the first option has a non-empty range, e.g.
                // priceBegin 0 and priceEnd 500; otherwise the range views are hidden and the bind
                // returns early, skipping the nested adapter refresh at the end.
                if (item.optionList != null && item.optionList!!.isNotEmpty() && item.optionList!![0].priceBegin < item.optionList!![0].priceEnd) {
                    val option = item.optionList!![0]
                    val priceChangAction: (Float, Float) -> Unit = { start, end ->
                        viewHolder.binding.rangeStart.text = start.toInt().toString()
                        viewHolder.binding.rangeEnd.text = end.toInt().toString()
                    }
                    // The old listener is removed first so that the value changes below are not
                    // reported to a listener left over from an earlier bind.
                    viewHolder.binding.rangeSeekBar.setOnRangeChangedListener(null)
                    viewHolder.binding.rangeSeekBar.k(option.priceBegin.toFloat(), option.priceEnd.toFloat(), 1.0f)
                    // With no saved selection, the full range is shown.
                    if (option.selectedPriceBegin == null) {
                        viewHolder.binding.rangeSeekBar.j(option.priceBegin.toFloat(), option.priceEnd.toFloat())
                        priceChangAction(option.priceBegin.toFloat(), option.priceEnd.toFloat())
                    } else if (option.selectedPriceBegin!! < option.priceBegin || option.selectedPriceEnd!! > option.priceEnd) {
                        viewHolder.binding.rangeSeekBar.j(option.priceBegin.toFloat(), option.priceEnd.toFloat())
                        priceChangAction(option.priceBegin.toFloat(), option.priceEnd.toFloat())
                    } else {
                        // The saved selection is used as is, and the labels show its values cut to
                        // integers, e.g. 99.9 shows as "99".
                        viewHolder.binding.rangeSeekBar.j(option.selectedPriceBegin!!.toFloat(), option.selectedPriceEnd!!.toFloat())
                        priceChangAction(option.selectedPriceBegin!!.toFloat(), option.selectedPriceEnd!!.toFloat())
                    }
                    viewHolder.binding.rangeSeekBar.setOnRangeChangedListener(
                        TaggedDispatcher(29, option, priceChangAction)
                    )
                } else {
                    viewHolder.binding.rangeSeekBar.visibility = View.GONE
                    viewHolder.binding.rangeStart.visibility = View.GONE
                    viewHolder.binding.rangeEnd.visibility = View.GONE
                    return
                }
            }
            19 -> {
                setTitleAction()
                viewHolder.binding.rvItems.layoutManager = GridLayoutManager(context, 7)
                if (viewHolder.binding.rvItems.itemDecorationCount <= 0) {
                    // The gap is the width left after the outer margins and seven columns, spread
                    // over the six gaps between them; for example, if the calls return 1080, 60
                    // and 96, then (1080 - 120 - 672) / 6 = 48.
                    val width = (b_2.l() - b_2.h(context, 20) * 2 - b_2.h(context, 32) * 7) / 6
                    viewHolder.binding.rvItems.addItemDecoration(
                        GridSpacingItemDecoration(width, b_2.h(context, 20))
                    )
                }
                val adapter = viewHolder.binding.rvItems.adapter as FilterBottomSheetMenuItemAdapter
                adapter.setOnLabelClickListener(ClickHandler(15, setTitleAction, this))
            }
            18 -> {
                // This branch does not call setTitleAction, because the title was already set at
                // the top of the bind.
                viewHolder.binding.rvItems.layoutManager = GridLayoutManager(context, 4)
                if (viewHolder.binding.rvItems.itemDecorationCount <= 0) {
                    viewHolder.binding.rvItems.addItemDecoration(GridSpacingDecoration(context))
                }
                val adapter = viewHolder.binding.rvItems.adapter as FilterBottomSheetMenuItemAdapter
                adapter.setOnLabelClickListener(FilterForwardingClickListener(this, 1))
            }
            17 -> {
                // Labels flow left to right and wrap; the layout manager is replaced on every
                // bind.
                viewHolder.binding.rvItems.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW).apply {
                    justifyContent = JustifyContent.FLEX_START
                }
                val params = viewHolder.binding.rvItems.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    // Reassigning layoutParams asks the view to lay out again with the new margin;
                    // this is skipped when the parent does not give ConstraintLayout params.
                    params.bottomMargin = b_2.h(context, 4)
                    viewHolder.binding.rvItems.layoutParams = params
                }
                val adapter = viewHolder.binding.rvItems.adapter as FilterBottomSheetMenuItemAdapter
                // This branch and the else branch set up the same layout and differ only in the
                // tag (2 or 3) passed to the forwarding listener.
                adapter.setOnLabelClickListener(FilterForwardingClickListener(this, 2))
            }
            else -> {
                viewHolder.binding.rvItems.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW).apply {
                    justifyContent = JustifyContent.FLEX_START
                }
                val params = viewHolder.binding.rvItems.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    params.bottomMargin = b_2.h(context, 4)
                    viewHolder.binding.rvItems.layoutParams = params
                }
                val adapter = viewHolder.binding.rvItems.adapter as FilterBottomSheetMenuItemAdapter
                adapter.setOnLabelClickListener(FilterForwardingClickListener(this, 3))
            }
        }

        // The options were refilled above, so their count may differ from the last bind.
        viewHolder.binding.rvItems.adapter?.notifyDataSetChanged()
    }

    /**
     * Handles partial updates; the super call runs the full onBindViewHolder, so the payload loop
     * overrides the arrow and list visibility that the full bind set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as FilterBottomSheetMenuViewHolder
        super.onBindViewHolder(viewHolder, position, payloads)
        viewHolder.binding.let {
            for (payload in payloads) {
                if (payload !is Bundle) {
                    // Processing stops at the first payload that is not a Bundle, and any later
                    // Bundles are ignored.
                    break
                }
                // A missing key reads as false, which shows the row as collapsed.
                val shouldExpand = payload.getBoolean("filter_expand")
                it.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (!showTitle) 0 else if (shouldExpand) R.drawable.thm_ic_expanded else R.drawable.thm_ic_collapsed,
                    0
                )
                // Only the arrow and rvItems change here; the range slider views are left as the
                // full bind set them.
                it.rvItems.visibility = if (shouldExpand) View.VISIBLE else View.GONE
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BizComponentAdapterFilterBottomSheetMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        // The view type is passed on so that the holder's itemViewType matches the branch chosen
        // in onBindViewHolder.
        return FilterBottomSheetMenuViewHolder(context, pager, scene, viewType, binding)
    }
}
