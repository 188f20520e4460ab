/*
 * Turns an HTML-like string into Android views. If the string contains table, row and cell tags,
 * plain index searches cut it into rows and cells, and each cell becomes an ImageView or a
 * TextView inside nested LinearLayouts. Otherwise it returns a single TextView. Text goes through
 * buildSpannable, which converts HTML with AppUtils.htmlToSpanned and then re-attaches image, link
 * and color spans. Cell styles come from inline style strings via applyStyle and parsePxValue.
 * abilityInterface must be assigned before a table is rendered or applyStyle runs, since sizes and
 * image loading go through it.
 */
package app.text

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ability.AbilityInterface
import app.span.CenteredImageSpan
import app.span.TextViewImageGetter
import app.util.AppUtils
import com.renvovia.android.library.richtext.span.MyUrlSpan
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node

@Suppress("DEPRECATION")
object RichTextRenderer {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var abilityInterface: AbilityInterface

    fun createView(
        context: Context,
        html: String,
        defaultTextColor: Int,
        alignCenter: Boolean = false
    ): View {
        // The test only looks for substrings, so the tags need not be nested or well formed for
        // the table path to be taken.
        if (html.contains("<table") && html.contains("<tr") && html.contains("<td")) {
            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            var rowStart = html.indexOf("<tr", startIndex = 0)
            while (rowStart >= 0) {
                val rowLayout = LinearLayout(context)
                rowLayout.orientation = LinearLayout.HORIZONTAL
                var rowEnd = html.indexOf("</tr>", startIndex = rowStart + 1)
                // If "</tr>" is found, the row includes that closing tag. For
                // "<tr><td>a</td></tr>" with rowStart 0, rowEnd is 14 and rowContent is all 19
                // characters. Otherwise the row runs to the next "<tr" or to the end of the
                // string.
                val rowContent = if (rowEnd >= 0) html.substring(rowStart, rowEnd + "</tr>".length) else {
                    rowEnd = html.indexOf("<tr", startIndex = rowStart + 1).takeIf { it >= 0 } ?: html.length
                    html.substring(rowStart, rowEnd)
                }
                var tdStart = rowContent.indexOf("<td", startIndex = 0)
                while (tdStart >= 0) {
                    val tdContentStart = rowContent.indexOf(">", startIndex = tdStart)
                    var tdEnd = rowContent.indexOf("</td>", startIndex = tdStart + 1)
                    // An unclosed cell ends at the next "<td", then at "</tr>", then at the end of
                    // the row, in that order.
                    if (tdEnd < 0) tdEnd = rowContent.indexOf("<td", startIndex = tdStart + 1).takeIf { it >= 0 }
                        ?: rowContent.indexOf("</tr>", startIndex = tdStart).takeIf { it >= 0 } ?: rowContent.length

                    // The full cell gets "</td>" appended so it can be parsed later as an XML
                    // element for its style attribute. Only the inner content is rendered.
                    val tdFullContent = rowContent.substring(tdStart, tdEnd) + "</td>"
                    val tdInnerContent =
                        rowContent.substring(tdContentStart + 1, tdEnd).trimIndent()

                    var view: View?
                    tdStart = rowContent.indexOf("<td", startIndex = tdEnd)
                    // The inner content is parsed as XML. Text without a single root element makes
                    // the parse fail, so document is null and the cell falls through to the text
                    // branch.
                    val documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    val document = try {
                        documentBuilder.parse(
                            ByteArrayInputStream(
                                tdInnerContent.toByteArray()
                            )
                        )
                    } catch (e: Exception) {
                        null
                    }
                    val firstChild = document?.childNodes
                    // A Document's child nodes hold its root element, so the image branch is taken
                    // only when the cell's content is exactly one img element, such as <img
                    // src="a.png" style="width:20px"/>.
                    if (firstChild != null && firstChild.length == 1 && firstChild.item(0).nodeName == "img") {
                        val imageNode = firstChild.item(0)
                        view = ImageView(context)
                        val url = imageNode.attributes.getNamedItem("src").nodeValue
                        val styleAttribute =
                            imageNode.attributes.getNamedItem("style")?.nodeValue ?: ""
                        // Sizes read as "20px" are passed to dp2px as 20. A missing or non-px size
                        // gives 0, which selects WRAP_CONTENT.
                        val width = parsePxValue(styleAttribute, "width:")
                        val height = parsePxValue(styleAttribute, "height:")
                        val params = LinearLayout.LayoutParams(
                            if (width > 0) abilityInterface.dp2px(width) else ViewGroup.LayoutParams.WRAP_CONTENT,
                            if (height > 0) abilityInterface.dp2px(height) else ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        view.setLayoutParams(params)
                        if (url != null) abilityInterface.loadImage(view, url)
                    } else {
                        view = TextView(context)
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                        view.setTextColor(defaultTextColor)
                        view.text =
                            buildSpannableWithDefaults(
                                tdInnerContent,
                                TextViewImageGetter(view, 0, 6),
                                alignCenter
                            )
                    }
                    // The ImageView already has params from the image branch. A TextView has none
                    // yet, so wrap-content params are created for it here.
                    var params = view.layoutParams as? LinearLayout.LayoutParams
                    if (params == null) params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    // A second parse of the whole cell, including the td tag, is needed to read
                    // the td's own style attribute.
                    val documentBuilder2 = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    val document2 = try {
                        documentBuilder2.parse(ByteArrayInputStream(tdFullContent.toByteArray()))
                    } catch (e: Exception) {
                        null
                    }
                    val styleStringBuilder = StringBuilder()
                    val nodeList = document2?.getElementsByTagName("td")
                    if (nodeList != null && nodeList.length > 0) {
                        val firstNode = nodeList.item(0)
                        // The td's style is placed first and the first child element's style is
                        // appended after it. Because parsePxValue takes the first match, the td's
                        // value wins when both set the same property.
                        styleStringBuilder.append(
                            firstNode.attributes?.getNamedItem("style")?.nodeValue ?: ""
                        )
                        if (firstNode.hasChildNodes()) {
                            var firstElement: Node? = null
                            var i = 0
                            // This loop skips text nodes, such as whitespace, and stops at the
                            // first Element child. It leaves firstElement null if there is none.
                            while (true) {
                                if (i < firstNode.childNodes.length) {
                                    val item = firstNode.childNodes.item(i)
                                    if (item is Element) {
                                        firstElement = item
                                        break
                                    }
                                    i++
                                } else {
                                    break
                                }
                            }
                            firstElement?.attributes?.getNamedItem("style")?.nodeValue?.let {
                                styleStringBuilder.append(
                                    it
                                )
                            }
                        }
                    }
                    val tdStyle = styleStringBuilder.toString()
                    // Only a TextView gets the line-height handling; an image cell passes null so
                    // that only gravity and margins apply.
                    if (view is TextView) applyStyle(tdStyle, params, view) else applyStyle(
                        tdStyle,
                        params,
                        null
                    )
                    rowLayout.addView(view, params)
                }
                // The next row is searched from rowEnd, which is either the start of "</tr>" or
                // the start of the following "<tr".
                rowStart = html.indexOf("<tr", startIndex = rowEnd)
                container.addView(rowLayout)
            }
            return container
        } else {
            // Without a table, the whole string becomes one 12sp TextView in the default color.
            val textView: TextView = TextView(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            textView.setTextColor(defaultTextColor)
            textView.text =
                buildSpannableWithDefaults(
                    html,
                    TextViewImageGetter(textView, 0, 6),
                    alignCenter
                )
            return textView
        }
    }

    /**
     * 构建支持 URL / 颜色 / 图片 / 点击回调 的 Spannable
     */
    fun buildSpannable(
        richText: String,
        textColorInt: Int?,
        getter: Html.ImageGetter?,
        alignCenter: Boolean,
        onUrlClickListener: ((urlStr: String, linkText: String) -> Unit)?
    ): SpannableStringBuilder {
        // Spans are read from spanned while edits go to the copy sp. The two hold the same text,
        // so offsets taken from spanned are valid in sp.
        val spanned = AppUtils.htmlToSpanned(richText, getter)
        val sp = SpannableStringBuilder(spanned)

        // ===== 处理图片 Span（替换为自定义垂直居中 ImageSpan）=====
        val imageSpans = spanned.getSpans(0, spanned.length, ImageSpan::class.java)
        // Each image span is replaced over the same range with the same drawable. alignCenter
        // chooses CenteredImageSpan; otherwise the platform ImageSpan with ALIGN_CENTER is used.
        if (imageSpans.isNotEmpty()) {
            for (imgSpan in imageSpans) {
                sp.removeSpan(imgSpan)
                val customSpan = if (alignCenter) {
                    CenteredImageSpan(imgSpan.drawable)
                } else {
                    ImageSpan(imgSpan.drawable, ImageSpan.ALIGN_CENTER)
                }
                sp.setSpan(
                    customSpan,
                    spanned.getSpanStart(imgSpan),
                    spanned.getSpanEnd(imgSpan),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // ===== 处理超链接 =====
        val urlSp = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        if (urlSp.isNotEmpty()) for (span in urlSp) {
            if (span.url != null && (span.url.startsWith("http") || span.url.startsWith("/") || span.url.startsWith(
                    "ur://"
                ))
            ) {
                sp.removeSpan(span)
                val text =
                    spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))
                        .toString()
                val myUrlSpan = MyUrlSpan(span.url, text, onUrlClickListener)
                sp.setSpan(
                    myUrlSpan,
                    spanned.getSpanStart(span),
                    spanned.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // ===== 处理颜色 =====
        val colorSp = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java)
        // Existing color spans are removed and set again with exclusive-exclusive flags. The
        // default color covers the whole text only when the HTML has no color span at all, so one
        // colored word leaves the rest without textColorInt.
        if (colorSp.isNotEmpty()) {
            for (span in colorSp) {
                sp.removeSpan(span)
                sp.setSpan(
                    span, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else if (textColorInt != null) {
            sp.setSpan(
                ForegroundColorSpan(textColorInt), 0, sp.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return sp
    }

    /**
     * 不指定文字颜色，调用 buildSpannable
     */
    fun buildSpannableWithDefaults(
        richText: String,
        getter: Html.ImageGetter?,
        alignCenter: Boolean = false,
        onUrlClickListener: ((urlStr: String, linkText: String) -> Unit)? = null
    ): SpannableStringBuilder {
        // A null color means no default ForegroundColorSpan is added.
        return buildSpannable(richText, null, getter, alignCenter, onUrlClickListener)
    }

    /**
     * Sets gravity, margins and, on a TextView, line height from a CSS-like style string. The
     * LayoutParams are changed in place.
     */
    fun applyStyle(style: String, view: LinearLayout.LayoutParams, textView: TextView?) {
        val indexOf = style.indexOf("vertical-align:", startIndex = 0)
        if (indexOf >= 0) {
            // The value runs from the property name to the next ";" or to the end.
            // "vertical-align: top;" gives "top". Values not listed below, such as "middle", leave
            // gravity unchanged.
            val style2 = style.substring(indexOf + "vertical-align:".length, style.indexOf(";", indexOf).takeIf { it >= 0 } ?: style.length)
            when (style2.trim()) {
                "top" -> view.gravity = Gravity.TOP
                "bottom" -> view.gravity = Gravity.BOTTOM
                "left" -> view.gravity = Gravity.LEFT
                "right" -> view.gravity = Gravity.RIGHT
            }
        }

        // A missing margin gives 0 from parsePxValue, and that 0 is still passed to dp2px and
        // written, so every call sets all four margins.
        view.setMarginEnd(abilityInterface.dp2px(parsePxValue(style, "margin-right:")))
        view.setMarginStart(abilityInterface.dp2px(parsePxValue(style, "margin-left:")))
        view.topMargin = abilityInterface.dp2px(parsePxValue(style, "margin-top:"))
        view.bottomMargin = abilityInterface.dp2px(parsePxValue(style, "margin-bottom:"))

        val pxValue = parsePxValue(style, "line-height:")
        // TextView.setLineHeight needs API 28. Below that, or when no px line height is given, the
        // line height and padding are left alone.
        if (pxValue > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView?.lineHeight = abilityInterface.dp2px(pxValue)
            textView?.setPadding(0, 0, 0, abilityInterface.dp2px(5))
        }
    }

    /**
     * Returns the integer before "px" for the first occurrence of property, or 0 when the property
     * is absent, the value does not end in "px", or it is not an integer. "width: 20px;" with
     * "width:" gives 20, while "2.5px" and "1em" give 0.
     */
    fun parsePxValue(style: String, property: String): Int {
        val indexOf = style.indexOf(property, startIndex = 0)
        if (indexOf < 0) return 0
        val value = style.substring(indexOf + property.length, style.indexOf(";", indexOf).takeIf { it >= 0 } ?: style.length).trim()
        if (!value.endsWith("px")) return 0
        return try {
            value.substring(0, value.indexOf("px", startIndex = 0)).toInt()
        } catch (e: Throwable) {
            0
        }
    }

}
