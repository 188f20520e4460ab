/*
 * Builds a two-sided flex layout from a JSON block: applyDomBlock parses the JSON into a
 * CommonNBean and hides the view when parsing yields nothing. It then sets root alignment and
 * spacing and has addSection fill the left and right containers. Each section turns every row into
 * a column FlexboxLayout of CommonNSimpleFlexRowView elements, whose sub-items become text,
 * countdown or picture views, and pictures go through addPicItem. Both containers are emptied at
 * the start of every apply, so calling applyDomBlock again rebuilds the content instead of
 * appending to it. Alignment strings everywhere pass through parseAlignment, which falls back to
 * CENTER.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.firebase.b_2
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.common.BaseSectionArea
import com.renvovia.components.bean.common.CommonNBean
import com.renvovia.components.bean.common.CommonNItem
import com.renvovia.components.databinding.CompCommonNBinding
import com.renvovia.components.view.CommonNSimpleFlexRowView
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate
import app.cache.network.ImageLoadCallback
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

class CommonNView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CommonBaseView<CompCommonNBinding>(context, attrs, defStyleAttr) {



    /**
     * Last parsed model; it is null after a failed or empty parse, and every later read uses safe
     * calls.
     */
    var bean: CommonNBean? = null

    override fun applyDomBlock(block: DomBlock?, jsonStr: String?, posi: Int) {
        super.applyDomBlock(block, jsonStr, posi)
        // Clears children from a previous apply so rows are not duplicated when the block is
        // rebound.
        binding.llLeftSpace.removeAllViews()
        binding.llRightSpace.removeAllViews()

        // Any exception from Gson, such as malformed JSON, becomes null; Gson also returns null
        // for a null string, so both cases take the hide path below.
        bean = try {
            getGson.fromJson(jsonStr, CommonNBean::class.java)
        } catch (e: Exception) {
            null
        }

        // With no model the view is hidden, and both sections stay empty because they were cleared
        // above.
        if (bean == null) {
            visibility = View.GONE
            return
        }

        binding.root.apply {

            alignItems = parseAlignment(bean?.align?.data)

            // A non-numeric gap like "10px" makes toInt throw, which runCatching swallows; the
            // middle-divider flag set just before may already be on by then.
            bean?.gap?.data?.let { gapStr ->
                runCatching {
                    binding.root.showDividerVertical = FlexboxLayout.SHOW_DIVIDER_MIDDLE

                    // The result of b_2.h for the gap number becomes the width of a transparent
                    // divider, so it acts as pure spacing between root children.
                    val dp10 = b_2.h(context, gapStr.toInt())

                    val divider = ShapeDrawable(RectShape()).apply {
                        intrinsicWidth = dp10
                        paint.color = Color.TRANSPARENT
                    }

                    binding.root.dividerDrawableVertical = divider
                }
            }
        }

        // The left side passes false, so its rows default to FLEX_START; the right side passes
        // true and defaults to FLEX_END.
        addSection(binding.llLeftSpace, bean?.left, false)

        addSection(binding.llRightSpace, bean?.right, true)

    }

    companion object {
        /**
         * Maps the JSON alignment keywords; null, empty and unknown values such as "top" all give
         * CENTER, so "center" and "" end up identical.
         */
        fun parseAlignment(align: String?): Int {
            return when (align) {
                "start" -> AlignItems.FLEX_START
                "end" -> AlignItems.FLEX_END
                "center" -> AlignItems.CENTER
                "stretch" -> AlignItems.STRETCH
                else -> AlignItems.CENTER
            }
        }


        /**
         * Returns new FrameLayout params with vertical centering; the caller must assign them,
         * since the view's own params are not modified.
         */
        fun getCenteredLayoutParams(view: View): FrameLayout.LayoutParams {
            val oldParams = view.layoutParams
            return when (oldParams) {
                null -> {
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL
                    )
                }

                is ViewGroup.MarginLayoutParams -> {
                    // Copying from MarginLayoutParams keeps the view's margins; the else branch
                    // below only carries width and height.
                    FrameLayout.LayoutParams(oldParams as ViewGroup.MarginLayoutParams).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }

                else -> {
                    FrameLayout.LayoutParams(oldParams).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }
            }
        }
    }

    /**
     * Fills one side: each row item becomes a column FlexboxLayout appended to parent in order,
     * and each element in a row becomes a CommonNSimpleFlexRowView inside that column.
     */
    fun addSection(parent: CommonNSimpleFlexRowView, sectionData: BaseSectionArea?, isRightSection: Boolean = false) {

        // An empty string counts as unset here, giving CENTER just as parseAlignment would.
        val itemAlignment =
            if (!sectionData?.align?.data.isNullOrEmpty()) {
                parseAlignment(sectionData?.align?.data)
            } else {
                AlignItems.CENTER
            }
        parent.alignItems = itemAlignment

        // An unparsable gap is ignored and parent.gap keeps its previous value.
        sectionData?.gap?.data?.takeIf { it.isNotEmpty() }?.let {
            try {
                parent.gap = b_2.h(context, it.toInt())
            } catch (_: Exception) {
            }
        }

        sectionData?.items?.forEach { rowItemData ->
            val rowFlex = FlexboxLayout(context).apply {
                layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                flexDirection = FlexDirection.COLUMN
                flexWrap = FlexWrap.NOWRAP

                // A row's own alignment wins; otherwise alignment follows the side, so a
                // right-side row with no align data aligns its elements to FLEX_END.
                val iAlignItems = if (!rowItemData.align?.data.isNullOrEmpty()) {
                    parseAlignment(rowItemData.align?.data)
                } else if(isRightSection) {
                    AlignItems.FLEX_END
                } else {
                    AlignItems.FLEX_START
                }
                alignItems = iAlignItems

                // The rows are columns, so the horizontal divider's height spaces stacked elements
                // vertically.
                rowItemData.gap?.data?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    try {
                        val px = b_2.h(context, it.toInt())

                        val divider = ShapeDrawable(RectShape()).apply {
                            intrinsicHeight = px
                            paint.color = Color.TRANSPARENT
                        }

                        dividerDrawableHorizontal = divider
                        showDividerHorizontal = FlexboxLayout.SHOW_DIVIDER_MIDDLE
                    }catch (_: Exception){
                    }
                }

                // Example: "stretch" with one item becomes "start" (FLEX_START); "stretch" with
                // two items matches no case and falls to CENTER; null becomes "center".
                justifyContent = run {
                    val justifyData = rowItemData.justify?.data
                    val items = rowItemData.items
                    // A single stretched child is laid out from the start
                    val mergeJustifyData = if (justifyData == "stretch" && items != null && items.size == 1) {
                        "start"
                    }else {
                        justifyData ?: "center"
                    }
                    when (mergeJustifyData) {
                        "start" -> JustifyContent.FLEX_START
                        "end" -> JustifyContent.FLEX_END
                        "center" -> JustifyContent.CENTER
                        "spaceBetween" -> JustifyContent.SPACE_BETWEEN
                        "spaceAround" -> JustifyContent.SPACE_AROUND
                        "spaceEvenly" -> JustifyContent.SPACE_EVENLY
                        else -> JustifyContent.CENTER
                    }

                }
            }

            // Each element keeps its own alignment and gap and gets its sub-items through
            // addChildWithGap.
            rowItemData.items?.forEach { elementData ->

                val childFlex =
                    CommonNSimpleFlexRowView(context).apply {
                        layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)

                        alignItems = if (!elementData.align?.data.isNullOrEmpty()) {
                            parseAlignment(elementData.align?.data)
                        } else {
                            AlignItems.CENTER
                        }

                        elementData.gap?.data?.takeIf { it.isNotEmpty() }?.let {
                            try {
                                gap = b_2.h(context, it.toInt())
                            } catch (_: Exception) {
                            }
                        }

                        // Checks run in order: picture with text or countdown uses addPicItem with
                        // an overlay; then text alone, countdown alone and picture alone. Text
                        // plus endTime without a picture shows only the text, and a sub-item with
                        // none of the three is skipped.
                        if (elementData.items != null) {
                            elementData.items?.forEach { subItem ->
                                if (subItem.text != null && subItem.pic != null) {
                                    addPicItem(this@apply, subItem)
                                } else if (subItem.endTime != null && subItem.pic != null) {
                                    addPicItem(this@apply, subItem)
                                } else if (subItem.text != null) {
                                    // The FrameLayout wrapper lets the FrameLayout params from
                                    // getCenteredLayoutParams take effect, centering the child
                                    // vertically.
                                    val wrapper = FrameLayout(context)
                                    val textView = createTextView(subItem.text!!)
                                    textView.layoutParams = getCenteredLayoutParams(textView)
                                    wrapper.addView(textView)
                                    addChildWithGap(wrapper)
                                } else if (subItem.endTime != null) {
                                    val wrapper = FrameLayout(context)
                                    val textView = createCountDownTextView(subItem.endTime!!)
                                    textView.layoutParams = getCenteredLayoutParams(textView)
                                    wrapper.addView(textView)
                                    addChildWithGap(wrapper)
                                } else if (subItem.pic != null) {
                                    val wrapper = FrameLayout(context)
                                    val imageView = createImageView(subItem.pic!!)
                                    imageView.layoutParams = getCenteredLayoutParams(imageView)
                                    wrapper.addView(imageView)
                                    addChildWithGap(wrapper)
                                }
                            }
                        }
                    }
                rowFlex.addView(childFlex)

            }

            parent.addView(rowFlex)
        }
    }

    /**
     * Builds a picture cell whose FrameLayout wrapper carries style, tracking, events and the
     * loaded image, with optional text or countdown layered on top; callers only pass sub-items
     * whose pic is non-null.
     */
    fun addPicItem(
        parent: CommonNSimpleFlexRowView,
        subItem: CommonNItem
    ) {

        val pic = subItem.pic!!
        val wrapper = FrameLayout(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
        pic.style?.let { LokiHelper.applyStyle(wrapper, it) }
        pic.tracking?.let { parseTracking(wrapper, lokiContext, it) }
        if (!pic.eventList.isNullOrEmpty()) {
            // lokiContext must be non-null whenever the picture has events, otherwise the !!
            // throws.
            wrapper.actEvent(pic.eventList, lokiContext!!, null)
        }

        // Hands the image request for pic.data to MultiDelegate, with a callback bound to the
        // wrapper.
        MultiDelegate.getInstance().loadImageWithProgress(
            wrapper.context,
            pic.data,
            0,
            0,
            ImageLoadCallback(wrapper, 28)
        )

        val expandHorizontalPadding = b_2.h(wrapper.context, 6)
        val expandVerticalPadding = b_2.h(wrapper.context, 6)
        if (wrapper.parent is ViewGroup) {
            val parentView = wrapper.parent as ViewGroup
            if (parentView.touchDelegate == null) parentView.touchDelegate =
                ExpandedTouchDelegate(wrapper)
            wrapper.post(
                ExpandAreaRunnable(
                    parentView,
                    wrapper,
                    expandHorizontalPadding,
                    expandVerticalPadding
                )
            )
        }

        // Text takes precedence over endTime when both are present, matching the order used in
        // addSection.
        val childView = when {
            subItem.text != null -> createTextView(subItem.text!!)
            subItem.endTime != null -> createCountDownTextView(subItem.endTime!!)
            else -> null
        }
        childView?.apply {
            gravity =
                Gravity.CENTER
            // The overlay is added with vertically centered FrameLayout params and its own gravity
            // is CENTER.
            wrapper.addView(this, getCenteredLayoutParams(this))
        }

        // The finished wrapper is appended through addChildWithGap, so the element's gap applies
        // to picture cells as it does to plain text cells.
        parent.addChildWithGap(wrapper)
    }

}
