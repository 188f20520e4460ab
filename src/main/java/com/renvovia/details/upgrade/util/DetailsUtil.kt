/*
 * Helpers for a goods details screen: they build delivery-info rows from grouped items, add spacer
 * views, scale touch slop through reflection, map image lists to per-color index ranges, look up
 * thumbs, pic ids and spec values, sample a bitmap's top-edge color and bind comment text with a
 * translate toggle. renderDeliveryInfo creates each row's text view through createDeliveryTextView
 * and binds exposure tracking through trackDeliveryExpose. scaleViewPagerTouchSlop finds the
 * pager's inner RecyclerView and passes it to scaleTouchSlop. The two mutable fields live as long
 * as the singleton, and no function here reads or writes them.
 */
package com.renvovia.details.upgrade.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieComposition as h_2
import com.bumptech.glide.d_2
import com.google.firebase.b_2
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.SkuTypeBean
import com.renvovia.library.bean.NbEventBean
import app.device.EnvManager
import app.image2.MultiDelegate
import app.span.TextViewImageGetter
import app.text.RichTextRenderer

object DetailsUtil {

    @JvmField var lottieComposition: h_2? = null
    var goodsIdCache: String? = null

    /**
     * 渲染发货信息区域（每组一行：图标 + 文案）
     */
    fun renderDeliveryInfo(
        parentLayout: ViewGroup,
        goodsId: String,
        deliveryGroups: List<List<DeliveryInfoResponseBody.DeliveryInfoBottomBean>>,
        context: Context,
        details: SkuGroupBean?
    ) {
        // The parent is made visible before anything is built, so empty deliveryGroups still leave
        // it visible, just with its children cleared.
        parentLayout.visibility = View.VISIBLE
        // Rows are collected first and only swapped into the parent after every group is
        // processed.
        val verticalRows = mutableListOf<LinearLayout>()

        for (group in deliveryGroups) {
            // These flags limit each row to one leading icon, one trailing icon and one text view;
            // extra icon items of the same type are ignored.
            var hasLeadingIcon = false
            var hasTrailingIcon = false
            var hasContentText = false

            val horizontalLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            val contentTextView = createDeliveryTextView(context)
            val textBuilder = SpannableStringBuilder("")
            // The first non-null deliveryType in a group is also written to details.tagType, so
            // with several groups the last group that has one wins.
            var deliveryType: String? = null

            listLoop@ for (item in group) {
                if (deliveryType == null && item.deliveryType != null) {
                    deliveryType = item.deliveryType
                    details?.tagType = item.deliveryType
                }

                // Type 0 is rich text, 1 a trailing image, 2 a leading image; any other type adds
                // nothing.
                when (item.type) {
                    0 -> {
                        if (item.richContent == null) continue@listLoop
                        val spannableText = RichTextRenderer.buildSpannableWithDefaults(
                            item.richContent,
                            TextViewImageGetter(contentTextView, b_2.h(context, 13), 2),
                            true,
                            { _, _ -> }
                        )
                        // Several type-0 items in one group are concatenated into the same text
                        // view, and the text is reassigned after each append.
                        textBuilder.append(spannableText)

                        if (textBuilder.isNotEmpty()) {
                            // A builder holding only whitespace is shown trimmed, so "  " displays
                            // as empty.
                            if (textBuilder.isBlank()) {
                                contentTextView.text = textBuilder.trim()
                            } else {
                                contentTextView.text = textBuilder
                            }
                        }

                        if (!hasContentText) {
                            val textParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                weight = 1f
                            }
                            // If a trailing icon is already present, the text goes just before it;
                            // with a leading and a trailing icon (childCount 2) it lands at index
                            // 1. Otherwise -1 appends it.
                            val insertIndex = if (hasTrailingIcon) horizontalLayout.childCount - 1 else -1
                            horizontalLayout.addView(contentTextView, insertIndex, textParams)
                            hasContentText = true

                            // Exposure is bound once per row, with the text and deliveryType known
                            // at the first type-0 item; text appended later is not in the reported
                            // content.
                            trackDeliveryExpose(contentTextView, contentTextView.text.toString(), deliveryType, goodsId, PageManager.pager)
                        }
                    }

                    1 -> {
                        if (!hasTrailingIcon) {
                            val iconView = ImageView(context)
                            // The trailing image gets a fixed box, bottom-aligned and set off from
                            // the text by a start margin, whatever the loaded image size.
                            val iconSize = b_2.h(context, 77)
                            val iconHeight = b_2.h(context, 15)
                            val iconParams = LinearLayout.LayoutParams(iconSize, iconHeight).apply {
                                gravity = Gravity.BOTTOM
                                marginStart = b_2.g(context, 9f)
                            }
                            MultiDelegate.getInstance().loadImageInto(iconView, item.richContent)
                            horizontalLayout.addView(iconView, iconParams)
                            hasTrailingIcon = true
                        }
                    }

                    2 -> {
                        if (!hasLeadingIcon) {
                            val iconView = ImageView(context)
                            val iconSize = b_2.g(context, 18f)
                            val iconParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                                gravity = Gravity.TOP
                                marginEnd = b_2.g(context, 9f)
                            }
                            MultiDelegate.getInstance().loadImageInto(iconView, item.richContent)
                            // Index 0 keeps the leading icon first even when text or a trailing
                            // icon was added earlier in the group.
                            horizontalLayout.addView(iconView, 0, iconParams)
                            hasLeadingIcon = true
                        }
                    }
                }
            }

            // Groups that yield no views, such as only null rich content or unknown types, produce
            // no row and so no spacing gap.
            if (horizontalLayout.childCount > 0) {
                verticalRows.add(horizontalLayout)
            }
        }

        // Clearing old children makes repeated calls replace the rows instead of stacking them.
        if (parentLayout.childCount > 0) {
            parentLayout.removeAllViews()
        }

        val rowSpacing = b_2.h(context, 18)
        for (i in verticalRows.indices) {
            val row = verticalRows[i]
            val rowParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only rows after the first get a top margin, so spacing sits between rows and not
            // above the first.
            if (i > 0) {
                rowParams.topMargin = rowSpacing
            }
            parentLayout.addView(row, rowParams)
        }
    }

    /**
     * 空白占位
     */
    fun addEmptySpace(context: Context, bean: DetailsMainDataResponseNew.EmptySpaceObject, parent: ViewGroup) {
        val view = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                b_2.h(context, bean.height)
            )
            val bgColor = bean.backgroundColor
            // The color must be # followed by six or eight hex digits before Color.parseColor,
            // which throws on malformed input; null or anything else falls back to light gray.
            val colorInt = if (bgColor != null && d_2.m(bgColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                Color.parseColor(bgColor)
            } else {
                Color.LTGRAY
            }
            setBackgroundColor(colorInt)
        }
        parent.addView(view)
    }

    /**
     * 按倍数调高RecyclerView的滑动触发阈值（mTouchSlop）
     */
    fun scaleTouchSlop(recyclerView: RecyclerView, factor: Int) {
        // The private field is read and written by reflection; any failure, such as a missing
        // field or failed cast, is swallowed and the slop stays unchanged. With slop 8 and factor
        // 3 it becomes 24, and a second call multiplies again.
        try {
            val filed = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            filed.isAccessible = true
            val slop = filed.get(recyclerView) as Int
            filed.set(recyclerView, slop * factor)
        } catch (_: Throwable) {}
    }

    /**
     * 调高ViewPager2内部RecyclerView的滑动触发阈值
     */
    fun scaleViewPagerTouchSlop(mvp: ViewPager2) {
        // If the private field cannot be read, this stays null and the pager's slop is left alone;
        // otherwise it is tripled.
        var mRecyclerView: RecyclerView? = null
        try {
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            mRecyclerView = field.get(mvp) as RecyclerView?
        } catch (_: Throwable) {}

        mRecyclerView?.let {
            scaleTouchSlop(it, 3)
        }
    }

    /**
     * 颜色和图片项之间的关系
     * 计算出每个颜色的项的起始位置
     */
    fun mapColorRanges(images: List<DetailsGoodsImage>?, colorMap: SparseArray<Pair<Int, Int>>) {
        // A null or empty list leaves the map untouched.
        if (images.isNullOrEmpty()) return

        var currentColor = images[0].colorId
        var startIndex = 0

        // Each run of consecutive equal colorIds becomes a start-inclusive, end-exclusive range:
        // colorIds [5,5,7,7,7] give 5→(0,2) and 7→(2,5). A color that reappears later overwrites
        // its earlier range.
        for (i in images.indices) {
            if (currentColor != images[i].colorId) {
                colorMap.put(currentColor, startIndex to i)
                currentColor = images[i].colorId
                startIndex = i
            }
        }
        // The loop only records a run when the color changes, so the final run is closed here at
        // images.size.
        colorMap.put(currentColor, startIndex to images.size)
    }

    /**
     * 创建基础文本样式
     */
    fun createDeliveryTextView(context: Context): AppCompatTextView {
        return AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.BLACK)
            // RTL contexts get a taller line height (25 instead of 20 passed to b_2.h); the link
            // movement method lets clickable spans in the rich text respond to taps.
            lineHeight = b_2.h(context, if (EnvManager.isRtl(context)) 25 else 20)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 计算Bitmap顶部边缘的平均颜色
     */
    fun averageEdgeColor(bitmap: Bitmap): Int {
        // Only two pixels of row 0 are sampled, at 5% and 95% of the width: width 200 gives x=10
        // and x=190. Each channel is integer-averaged.
        val color1 = bitmap.getPixel(bitmap.width.times(0.05f).toInt(), 0)
        val color2 = bitmap.getPixel(bitmap.width.times(0.95f).toInt(), 0)

        val alpha = (Color.alpha(color1) + Color.alpha(color2)) / 2
        val red = (Color.red(color1) + Color.red(color2)) / 2
        val green = (Color.green(color1) + Color.green(color2)) / 2
        val blue = (Color.blue(color1) + Color.blue(color2)) / 2

        return Color.argb(alpha, red, green, blue)
    }

    /**
     * 按颜色查找对应的Thumb图
     */
    fun findThumbByValue(value: SkuTypeBean.SpecificationValuesBean, list: List<DetailsGoodsImage>?): String {
        // Returns the thumb of the first image whose colorId equals the spec value id, or an empty
        // string when the list is null, empty or has no match.
        if (!list.isNullOrEmpty()) {
            for (i in list) {
                if (value.specificationValueId == i.colorId) {
                    return i.picThumb
                }
            }
        }
        return ""
    }

    /**
     * 发货信息曝光埋点
     */
    fun trackDeliveryExpose(view: AppCompatTextView, content: String?, deliveryType: String?, goodsId: String, pager: Pager) {
        // The extend map joins the fixed click-position and component keys with content and
        // deliveryType, either of which may be null.
        ExposeHelper.bindExpose(
            view,
            pager,
            NbEventBean(
                eventType = "show",
                goodsId = goodsId,
                extend = mapOf<String, Any?>("clickPosition" to "deliveryInfo", "componentId" to "shippingInfo") + mapOf("content" to content, "deliveryType" to deliveryType),
                code = "app-9962fe96"
            ),
            ExposeConfig.defaultConfig()
        )
    }

    /**
     * 按颜色查找对应的PicId
     */
    fun findPicIdByValue(value: SkuTypeBean.SpecificationValuesBean, list: List<DetailsGoodsImage>?): Int {
        // Same first-match search as findThumbByValue, returning -1 when nothing matches.
        if (!list.isNullOrEmpty()) {
            for (i in list) {
                if (value.specificationValueId == i.colorId) {
                    return i.picId
                }
            }
        }
        return -1
    }

    /**
     * 根据skuGroupValue的第一段，在第一组sku specs（keyId为1）中查找对应的value
     */
    fun findSpecValueById(skuGroupValue: String, specs: List<SkuTypeBean>): SkuTypeBean.SpecificationValuesBean? {
        // Takes the segment before the first underscore: "12_34" gives "12".
        val firstIdStr = try {
            skuGroupValue.split("_").getOrNull(0)
        } catch (_: Throwable) {
            null
        }
        // Only the first spec group is searched, and only when its key id is 1; ids are compared
        // as strings, otherwise null is returned.
        val spec0 = specs[0]
        if (spec0.specificationKeyId == 1) {
            spec0.specificationValues.forEach {
                if ("${it.specificationValueId}" == firstIdStr) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 评论相关逻辑
     */
    fun bindCommentContent(item: CommentItem, tvContent: TextView, tvTranslate: TextView) {
        // The translate label is only set while the button is visible, and its underline spans the
        // whole label.
        tvTranslate.isVisible = item.showTranslateButton

        // State 0 shows the original text with its own direction and offers the translation; any
        // other state shows the translation and offers the original.
        if (item.currentState == 0) {
            if (tvTranslate.isVisible) {
                val translateText = tvTranslate.context.getString(R.string.comment_see_translation)
                val translateSpannable = SpannableStringBuilder(translateText).apply {
                    setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tvTranslate.text = translateSpannable
            }

            tvContent.textDirection = if (item.originalRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            tvContent.text = item.originalContent
        } else {
            if (tvTranslate.isVisible) {
                val translateText = tvTranslate.context.getString(R.string.comment_see_original)
                val translateSpannable = SpannableStringBuilder(translateText).apply {
                    setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tvTranslate.text = translateSpannable
            }

            tvContent.textDirection = if (item.translatedRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            tvContent.text = item.translatedContent
        }
    }
}
