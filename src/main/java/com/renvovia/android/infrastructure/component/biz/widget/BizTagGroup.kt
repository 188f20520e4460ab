/*
 * Lays out a list of text or image tags in a wrapping flex row, trimmed to maxLines rows by
 * overriding getFlexLinesInternal. bindTags clears the group and builds one view per supported
 * tag. It attaches an exposure event and a click listener tied to a pager, adds the view, then
 * widens its touch area through a touch delegate shared by the group. Divider size, text size and
 * tag height depend on EnvManager.isSavana().
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.clicks.ClickHandler
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.renvovia.android.infrastructure.component.ui.widget.UucTagView
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.common.TagCommonBody
import com.renvovia.library.bean.NbEventBean
import app.device.EnvManager
import app.image2.MultiDelegate
import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

class BizTagGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Row limit read by getFlexLinesInternal; values below 1 disable trimming.
     */
    var maxLines: Int = 2

    init {
        alignItems = AlignItems.CENTER
        flexWrap = FlexWrap.WRAP
        setShowDivider(SHOW_DIVIDER_MIDDLE)
        // The same value sizes both divider drawables, so horizontal and vertical gaps between
        // tags are equal.
        val divider = com.google.firebase.b_2.h(context, if (EnvManager.isSavana()) 6 else 4)
        setDividerDrawableHorizontal(GradientDrawable().apply {
            setSize(divider, divider)
        })
        setDividerDrawableVertical(GradientDrawable().apply {
            setSize(divider, divider)
        })
    }

    /**
     * maxLines生效关键
     */
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val data = super.getFlexLinesInternal()
        val size = data.size
        // With maxLines 2 and 4 computed lines, subList(2, 4) is cleared and 2 lines remain; with
        // 2 or fewer lines nothing is removed.
        if (1 <= maxLines && maxLines < size) {
            data.subList(maxLines, size).clear()
        }
        return data
    }

    /**
     * @param tagList 要展示的标签数据
     * @param goodsId 展示标签所在的skc，目前主要用作tag渲染曝光ubc上报传递参数
     * @param pageName 要展示tag的所在页面，目前主要用作tag渲染曝光ubc上报传递参数
     * @param pager 要展示tag的所在页面的pager，为空时使用默认pager
     */
    fun bindTags(tagList: List<TagCommonBody>?, goodsId: String?, pageName: String?, pager: Pager?) {
        // Clearing first makes a rebind replace the previous tags; a null or empty list then hides
        // the whole group.
        removeAllViews()
        if (tagList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val appContext = context
        for (tagData in tagList) {

            var tagView: View? = null

            // Only the types "text" and "img" produce a view; any other type leaves tagView null,
            // and the tag is skipped with no exposure or click binding.
            if (tagData.type == "text") {
                val label = UucTagView(appContext)
                tagData.backgroundColor?.let {
                    label.setTagBackground(it)
                }
                var textColor = if (EnvManager.isSavana()) {
                    0xFFFF3E30.toInt()
                } else {
                    Color.BLACK
                }
                // textColor changes only when the string passes the check against the
                // six-or-eight-hex-digit pattern, and setTextColor runs only when fontColor is
                // non-null, so a null fontColor keeps the label's own color rather than the
                // default above.
                tagData.fontColor?.apply {
                    if (com.bumptech.glide.d_2.m(this, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        textColor = Color.parseColor(this)
                    }
                    label.setTextColor(textColor)
                }
                if (EnvManager.isSavana()) {
                    label.textSize = 11f
                }
                label.text = tagData.content
                val height = com.google.firebase.b_2.h(appContext, if (EnvManager.isSavana()) 18 else 13)
                label.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                tagView = label

            } else if (tagData.type == "img") {
                val imgTag = ImageView(appContext)
                imgTag.scaleType = ImageView.ScaleType.CENTER_CROP
                val height = com.google.firebase.b_2.h(appContext, if (EnvManager.isSavana()) 18 else 13)
                // Default width is three times the height; a ratio like "2:1" with height 40 gives
                // width 2 * 40 / 1 = 80, while a non-numeric or non-positive part leaves the
                // default.
                imgTag.layoutParams = ViewGroup.LayoutParams(height * 3, height)
                tagData.ratio?.split(":")?.run {
                    val width: Int = runCatching { getOrNull(0)?.toInt() }.getOrDefault(0) ?: 0
                    val ratio: Int = runCatching { getOrNull(1)?.toInt() }.getOrDefault(0) ?: 0
                    if (width > 0 && ratio > 0) {
                        imgTag.layoutParams = ViewGroup.LayoutParams((width * height * 1f / ratio).toInt(), height)
                    }
                }
                MultiDelegate.getInstance().loadImageInto(imgTag, tagData.content)
                tagView = imgTag
            }

            // The exposure event carries the tag's type, jumpUrl and tagType together with goodsId
            // and pageName.
            tagView?.also { tagView ->
                //曝光
                val exposureEvent = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>() + mapOf(
                        "type" to tagData.type,
                        "jumpUrl" to tagData.jumpUrl,
                        "tagType" to tagData.tagType,
                    ) + mapOf<String, Any?>("modulePos" to "goods:tag", "skc" to goodsId, "pagePath" to pageName),
                    code = "app-877843f7"
                )

                val realPager = pager ?: PageManager.pager
                val clickHandler = ClickHandler(21, tagData, this@BizTagGroup)

                //关联pager和event
                val converter = androidx.media3.common.a_2.g(realPager, "pager", exposureEvent, "data")
                // The click listener and b0_2.b receive the same event bean, converter and pager.
                tagView.setOnClickListener(BindClickListener(0, clickHandler, converter, exposureEvent, realPager))
                androidx.work.b0_2.b(tagView, realPager, exposureEvent, converter, null)
                addView(tagView)

                // 扩大标签的点击区域
                val extraArea = com.google.firebase.b_2.h(appContext, 12)
                (tagView.parent as? ViewGroup)?.let { group ->
                    if (group.touchDelegate == null) {
                        group.touchDelegate = ExpandedTouchDelegate(tagView)
                    }
                    tagView.post(ExpandAreaRunnable(group, tagView, 0, extraArea))
                }
            }

        }
    }
}
