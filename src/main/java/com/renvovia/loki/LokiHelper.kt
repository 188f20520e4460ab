/*
 * Maps a parsed style description (ComponentBean.StyleBean) onto Android views: background and
 * border drawable, padding, margins, size, and text appearance. applyStyle runs each apply* method
 * in turn. Each one parses string fields, converts numbers through the toPx helpers, and keeps the
 * view's current value when a field is absent or fails to parse. parseColor and parseGradientInfo
 * turn CSS-like color and linear-gradient strings into Android color ints, and tryBindViewData
 * hands a block's data to the view by reflection.
 */
package com.renvovia.loki

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.loki.util.UiUtil
import java.lang.reflect.InvocationTargetException

object LokiHelper {

    fun applyBgStyle(style: ComponentBean.StyleBean, view: View) {
        // A null borderWidth stays null (runCatching succeeds with null), while an unparsable one
        // becomes 0f, so both count as "no border" below.
        val borderWidth = runCatching { style.borderWidth?.toFloat() }.getOrDefault(0f)
        // 如果没有背景颜色和渐变，而且边框也没有，则不需要添加
        if (style.backgroundColor.isNullOrEmpty() && style.backgroundImage.isNullOrEmpty() && (borderWidth == null || borderWidth == 0f)) {
            return
        }

        // The fill comes from backgroundColor when it is non-empty, and backgroundImage is then
        // ignored; the gradient is only a fallback. If the gradient fails to parse, the drawable
        // has no fill but can still carry a stroke and corners.
        val bgColor = GradientDrawable().apply {
            style.backgroundColor?.takeIf { it.isNotEmpty() }?.let { color ->
                setColor(parseColor(color))
            } ?: style.backgroundImage?.takeIf { it.isNotEmpty() }
                ?.let { imageInfo ->
                    parseGradientInfo(imageInfo)?.let { gInfo ->
                        gradientType = gInfo.gradient
                        orientation = gInfo.direction
                        colors = gInfo.colors.toIntArray()
                    }
                }

            // The width is converted to px and truncated by toInt, e.g. 1.5 at density 2 gives
            // 3px; an unparsable borderColor draws a transparent stroke.
            borderWidth?.takeIf { it > 0f }?.let { bWidth ->
                setStroke(bWidth.toPx()!!.toInt(), parseColor(style.borderColor))
            }

            // An unparsable per-corner value throws here and is swallowed by the catch, so no
            // corner radii are applied at all, not even the shared radius.
            try {
                // 添加圆角半径设置
                val radius = style.borderRadius?.takeIf { it.isNotEmpty() }?.let {
                    // 添加 try-catch 处理解析异常
                    runCatching { it.toFloat() }.getOrNull()
                }
                var tl: Float? = radius
                var tr: Float? = radius
                var br: Float? = radius
                var bl: Float? = radius

                // Override with specific corners if available
                style.borderTopLeftRadius?.let { tl = it.toFloat() }
                style.borderTopRightRadius?.let { tr = it.toFloat() }
                style.borderBottomRightRadius?.let { br = it.toFloat() }
                style.borderBottomLeftRadius?.let { bl = it.toFloat() }

                if (tl != null || tr != null || br != null || bl != null) {
                    // setCornerRadii takes an x,y pair per corner in the order top-left,
                    // top-right, bottom-right, bottom-left; a corner with no value gets 0.
                    val radii = floatArrayOf(
                        tl.toPx() ?: 0f, tl.toPx() ?: 0f,
                        tr.toPx() ?: 0f, tr.toPx() ?: 0f,
                        br.toPx() ?: 0f, br.toPx() ?: 0f,
                        bl.toPx() ?: 0f, bl.toPx() ?: 0f
                    )
                    setCornerRadii(radii)
                }
            } catch (e: Throwable) {
                //ignore
            }
        }
        // Replaces whatever background the view had, so any earlier drawable is lost.
        view.setBackground(bgColor)
    }

    fun applyFontStyle(style: ComponentBean.StyleBean, view: View) {
        // Every step below needs TextView APIs, so other views are left untouched.
        if (view !is TextView) return

        if (!style.color.isNullOrEmpty()) {
            // An unparsable color falls back to black here, not transparent.
            view.setTextColor(parseColor(style.color, Color.BLACK))
        }

        style.fontWeight?.takeIf { it.isNotEmpty() }?.let { fontWeight ->
            val weight = when (fontWeight) {
                "Regular", "regular" -> 400
                "Bold", "bold" -> 700
                "SemiBold", "semibold", "Semibold" -> 600
                "Medium", "medium" -> 500
                else -> fontWeight.toIntOrNull() ?: 0
            }
            // Names outside the table that are not integers map to 0, so the typeface is left
            // unchanged.
            if (weight > 0) { // Check > 0 to avoid setting default typeface if parsing failed or value is 0
                // Example: "SemiBold" gives 600, which uses the exact weight on API 28+ but
                // becomes BOLD on older versions because it is above 500.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // API 28+ supports specific weights
                    view.typeface = Typeface.create(view.typeface, weight, false)
                } else {
                    // Fallback for older APIs: use NORMAL or BOLD
                    // Weights above 500 are treated as Bold
                    val androidWeight = if (weight <= 500) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD
                    view.typeface = Typeface.create(view.typeface, androidWeight)
                }
            }

        }

        // Runs after the weight step, which creates a non-italic typeface on API 28+, so italic
        // must be applied last to survive.
        style.fontStyle?.takeIf { it == "italic" }?.let {
            view.setTypeface(view.getTypeface(), Typeface.ITALIC)
        }
        // setTextSize(float) interprets the number as scaled pixels (sp), not dp; an unparsable
        // size is ignored.
        style.fontSize?.takeIf { it.isNotEmpty() }?.let { size ->
            // 添加 try-catch 处理解析异常
            runCatching { view.setTextSize(size.toFloat()) }
        }

        // 文字装饰
        view.setPaintFlags(view.getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG.inv())
        // Both decoration flags are cleared first so a reused view does not keep a decoration from
        // a previous style.
        view.setPaintFlags(view.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
        style.textDecoration?.takeIf { it.isNotEmpty() }?.let { decoration ->
            if (decoration == "line-through") {
                view.setPaintFlags(view.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            } else if (decoration == "underline") {
                view.setPaintFlags(view.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            }
        }

        // 文本对齐
        val textAlign =
            when (style.textAlign) {
                "left" -> View.TEXT_ALIGNMENT_VIEW_START

                "right" -> View.TEXT_ALIGNMENT_VIEW_END

                "center" -> View.TEXT_ALIGNMENT_CENTER

                else -> View.TEXT_ALIGNMENT_GRAVITY // 默认按 gravity 对齐
            }
        // "left" and "right" map to view start and end, so they swap under a right-to-left layout
        // direction.
        view.setTextAlignment(textAlign)

        // 行数限制和省略号
        style.lineClamp?.let { clamp ->
            try {
                // 处理 "unset" 或其他非数字情况
                val maxLines = if (clamp == "unset") Int.MAX_VALUE else clamp.toInt()
                // "unset" lifts the limit with Int.MAX_VALUE; any other non-integer leaves the
                // current maxLines.
                view.setMaxLines(maxLines)
            } catch (e: NumberFormatException) {
                // 无效值，不设置行数限制
            }
        }

        // 是否启用省略号 (通常与 singleLine 或 maxLines=1 一起使用)
        style.ellipsize?.takeIf { it == true }?.let {
            // Only turns ellipsizing on; a false or null value never clears an END ellipsize set
            // earlier.
            view.setEllipsize(TextUtils.TruncateAt.END)
        }

    }

    fun applyMarginStyle(style: ComponentBean.StyleBean, view: View) {
        // The current margins serve as fallbacks when a style value is present but not an integer,
        // e.g. "12.5" or "auto".
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
        val mt = style.marginTop?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                lp?.topMargin ?: 0
            }
        }
        val mb = style.marginBottom?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                lp?.bottomMargin ?: 0
            }
        }
        val ms = style.marginLeft?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                lp?.leftMargin ?: 0
            }
        }
        val me = style.marginRight?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                lp?.rightMargin ?: 0
            }
        }
        // When no margin field is set, nothing is changed.
        if (mt == null && mb == null && ms == null && me == null) return

        val layoutParams = view.layoutParams

        // Views whose params lack margins, including the plain LayoutParams that applySizeStyle
        // creates, get no margins.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val defaultStartMargin = layoutParams.leftMargin
            val defaultEndMargin = layoutParams.rightMargin

            // Left/right values go into start/end, so under a right-to-left layout they land on
            // the mirrored sides.
            layoutParams.marginStart = ms ?: defaultStartMargin
            layoutParams.marginEnd = me ?: defaultEndMargin


            val defaultTopMargin = layoutParams.topMargin
            val defaultBottomMargin = layoutParams.bottomMargin

            layoutParams.topMargin = mt ?: defaultTopMargin
            layoutParams.bottomMargin = mb ?: defaultBottomMargin


            // Reassigning the params makes the view request a new layout with the new margins.
            view.layoutParams = layoutParams
        }


    }

    fun applyPaddingStyle(style: ComponentBean.StyleBean, view: View) {
        // Fields that are set but not integers keep the view's current padding on that side.
        val pt = style.paddingTop?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                view.paddingTop
            }
        }
        val pr = style.paddingRight?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                view.paddingRight
            }
        }
        val pb = style.paddingBottom?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                view.paddingBottom
            }
        }
        val pl = style.paddingLeft?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                view.paddingLeft
            }
        }
        if (pt == null && pr == null && pb == null && pl == null) return

        val l = pl ?: view.paddingLeft
        val t = pt ?: view.paddingTop
        val r = pr ?: view.paddingRight
        val b = pb ?: view.paddingBottom
        // setPaddingRelative takes start, top, end, bottom, so the left and right values act as
        // start and end.
        view.setPaddingRelative(l, t, r, b)
    }

    fun applySizeStyle(style: ComponentBean.StyleBean, view: View) {
        // A width that is not an integer (e.g. "100%") becomes MATCH_PARENT, and such a height
        // becomes WRAP_CONTENT; absent fields leave the current size.
        val w = style.width?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        val h = style.height?.let {
            try {
                it.toInt().toPx()!!
            } catch (e: Throwable) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // A view not yet added to a parent has no params, so default ones are created; they carry
        // no margins.
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        w?.let { layoutParams.width = it }
        h?.let { layoutParams.height = it }
        view.layoutParams = layoutParams

        if (view is TextView) {
            val mw = style.maxWidth?.let {
                try {
                    it.toInt()
                } catch (e: Throwable) {
                    null
                }
            }
            // maxWidth is only read for TextView and is converted with toPx like the other sizes.
            mw?.let { view.maxWidth = it.toPx()!! }
        }
    }

    // 统一应用所有样式
    fun applyStyle(view: View, style: ComponentBean.StyleBean) {
        // Size runs after margins, so margins only take effect when the view already has
        // MarginLayoutParams before this call.
        applyBgStyle(style, view)
        applyPaddingStyle(style, view)
        applyMarginStyle(style, view)
        applySizeStyle(style, view)
        applyFontStyle(style, view)
    }

    // --- 通用辅助方法 ---

    private fun Int?.toPx(): Int? {
        if (this == null) return null
        // Null passes through, so callers can chain optional values; other values go to
        // UiUtil.dp2px with the app-wide context.
        return UiUtil.dp2px(Loki.appContext, this)
    }

    private fun Float?.toPx(): Float? {
        if (this == null) return null
        return UiUtil.dp2px(Loki.appContext, this)
    }

    /**
     * Alpha is a 0..1 fraction scaled to 0..255, e.g. 0.5 gives 127. Spaces are allowed around
     * most parts, but not before the third comma.
     */
    private val rgbaRegex = "rgba *\\( *([0-9]+) *, *([0-9]+) *, *([0-9]+), *([0-9|.]+) *\\)".toRegex()
    private val rgbRegex = "rgb *\\( *([0-9]+) *, *([0-9]+) *, *([0-9]+) *\\)".toRegex()

    // 解析颜色字符串
    fun parseColor(value: String?, defaultColor: Int = Color.TRANSPARENT): Int {
        if (value.isNullOrEmpty()) return defaultColor
        // Returns inside these inline runCatching lambdas exit parseColor directly; an exception
        // only moves on to the next format.
        runCatching {
            if (value.startsWith("#")) {
                val length = value.length

                if (length == 7) return Color.parseColor(value)

                // 输入的 alpha 在末尾，Android 的 alpha 在前面
                if (length == 9) return Color.parseColor("#${value.substring(7, 9) + value.substring(1, 7)}")
            }
        }
        runCatching {
            rgbaRegex.matchEntire(value)?.let {
                val (r, g, b, a) = it.destructured
                return Color.argb((a.toFloat() * 255).toInt(), r.toInt(), g.toInt(), b.toInt())
            }
        }
        runCatching {
            rgbRegex.matchEntire(value)?.let {
                val (r, g, b) = it.destructured
                return Color.rgb(r.toInt(), g.toInt(), b.toInt())
            }
        }

        return defaultColor
    }

    // 解析 "linear-gradient(to bottom, #color1, #color2)" 格式
    fun parseGradientInfo(string: String): GradientInfo? {
        if (!string.startsWith("linear-gradient(")) return null

        // The diagonal phrases are checked first because "to bottom right" also contains "to
        // bottom". A string with no recognised direction, such as an angle, yields null.
        val direction = when {
            string.contains("to bottom right") -> GradientDrawable.Orientation.TL_BR
            string.contains("to bottom left") -> GradientDrawable.Orientation.TR_BL
            string.contains("to top right") -> GradientDrawable.Orientation.BL_TR
            string.contains("to top left") -> GradientDrawable.Orientation.BR_TL
            string.contains("to bottom") -> GradientDrawable.Orientation.TOP_BOTTOM
            string.contains("to top") -> GradientDrawable.Orientation.BOTTOM_TOP
            string.contains("to right") -> GradientDrawable.Orientation.LEFT_RIGHT
            string.contains("to left") -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> return null
        }

        val colors = mutableListOf<Int>()
        // Only hex colors are collected, so rgb()/rgba() stops are ignored. A match of seven hex
        // digits has length 8, which parseColor turns into transparent.
        Regex("(#[0-9a-fA-F]{6,8})").findAll(string).forEach { matchResult ->
            colors.add(parseColor(matchResult.value))
        }

        // Example: "linear-gradient(to right, #ff0000, #0000ff)" gives LEFT_RIGHT with two colors;
        // a single color returns null.
        if (colors.size < 2) return null

        return GradientInfo(GradientDrawable.LINEAR_GRADIENT, direction, colors)
    }

    /**
     * gradient holds a GradientDrawable gradient type constant; colors are ordered as found in the
     * string, from the start edge.
     */
    data class GradientInfo(
        val gradient: Int,
        val direction: GradientDrawable.Orientation,
        val colors: List<Int>
    )


    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Looks up a public setLokiData(String) on the view's class; when the view lacks it, the
     * reflection exception goes to the caller. A null data does nothing.
     */
    fun tryBindViewData(view: View, block: DomBlock) {
        block.data?.let {
            val method = view.javaClass.getMethod("setLokiData", String::class.java)
            method.invoke(view, it)
        }
    }
}
