/*
 * Builds a scrollable row with one item per ExtendWordBean, each showing a title and a network
 * image and carrying a click binding and an exposure binding. setData picks an AlignmentType by
 * testing whether all items, the gaps between them and the side padding fit within b_2.l(). A
 * centred result stretches the row to the viewport, and START lets it scroll.
 */
package com.renvovia.goods.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import app.context.AppContext
import com.google.firebase.b_2
import androidx.media3.common.a_2
import androidx.work.b0_2
import app.login.popup.ActionClickListener
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.goods.ExtendWordBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.goods.databinding.ItemHorizontalStyleFilterBinding
import com.renvovia.goods.databinding.StyleFilterViewBinding

class StyleFilterHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Enum constants are built once, on first use, from the application context rather than from
     * this view's context.
     */
    enum class AlignmentType(val gravity: Int, val gapDp: Int) {
        CENTER_24DP(Gravity.CENTER, b_2.h(AppContext.getContext(), 24)),
        CENTER_42DP(Gravity.CENTER, b_2.h(AppContext.getContext(), 42)),
        START(Gravity.START, b_2.h(AppContext.getContext(), 24))
    }

    /**
     * Inflated unattached and then added in init, so the binding root is the single child that a
     * HorizontalScrollView allows.
     */
    val binding: StyleFilterViewBinding = StyleFilterViewBinding.inflate(LayoutInflater.from(context), this, false)

    val itemWidth: Int = b_2.h(context, 90)

    val viewPaddingHorizontal = b_2.h(context, 14)
    val viewPaddingVertical = b_2.h(context, 12)

    init {
        addView(binding.root)

        setBackgroundColor(context.getColor(android.R.color.white))
    }

    /**
     * Shows one item per word in a row: centred with the wide gap, else the narrow one, else
     * start-aligned when neither fits the screen width. A repeated call replaces the items.
     */
    fun setData(words: List<ExtendWordBean>) {
        val row = binding.root
        row.removeAllViews()
        val itemsWidth = itemWidth * words.size
        val gaps = words.size - 1
        // With made-up sizes, b_2.l() 1000, three items of 180, side padding 28 and a gap of 84
        // give 1000-540-168-56 = 236 > 0, so CENTER_42DP wins. An empty list makes gaps -1, which
        // adds one gap back instead of subtracting it.
        val fits = { type: AlignmentType -> b_2.l() - itemsWidth - type.gapDp * gaps - viewPaddingHorizontal * 2 > 0 }
        val alignment = when {
            fits(AlignmentType.CENTER_42DP) -> AlignmentType.CENTER_42DP
            fits(AlignmentType.CENTER_24DP) -> AlignmentType.CENTER_24DP
            else -> AlignmentType.START
        }
        val centered = alignment.gravity == Gravity.CENTER
        row.gravity = alignment.gravity
        // Fill-viewport stretches the row to the visible width so that centre gravity has room to
        // act. Under START the row keeps its own width and scrolls.
        isFillViewport = centered
        val pager = PageManager.pager
        for (bean in words) {
            val item = ItemHorizontalStyleFilterBinding.inflate(LayoutInflater.from(context), row, false)
            if (centered) {
                // Half a gap on each side leaves a full gap between neighbours and half a gap at
                // both ends of the row.
                item.root.setPaddingRelative(alignment.gapDp / 2, viewPaddingVertical, alignment.gapDp / 2, viewPaddingVertical)
            } else {
                // Start alignment puts the whole gap after each item, including the last one.
                item.root.setPaddingRelative(0, viewPaddingVertical, alignment.gapDp, viewPaddingVertical)
            }
            item.tvStyleName.text = bean.title
            item.ivStyleImage.setImageNetUrl(bean.img)
            val eventBean = NbEventBean(extend = mapOf("itemTrack" to bean.itemTrack), code = "app-6e39df59")
            val converter = a_2.g(pager, "pager", eventBean, "data")
            item.root.setOnClickListener(
                BindClickListener(0, ActionClickListener(this, bean, 1), converter, eventBean, pager)
            )
            b0_2.b(item.root, pager, eventBean, converter, null)
            row.addView(item.root)
        }
    }
}
