/*
 * Parses the blocks into a bean stored on the binding and joins its text segments into one
 * spannable for the delivery-time view. A segment gets its own foreground colour when its style
 * colour parses, and is appended plain otherwise. The view is hidden when the bean is null or has
 * no segments.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.renvovia.components.base.Component
import com.renvovia.components.bean.preview.OrderPreviewExpressInfoCardBean
import com.renvovia.components.databinding.CompOrderPreviewExpressInfoCardBinding
import com.renvovia.loki.lopt.component.DomBlock

class OrderPreviewExpressInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Component<CompOrderPreviewExpressInfoCardBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(domBlock: DomBlock?, blocks: String?, pos: Int) {
        super.applyDomBlock(domBlock, blocks, pos)
        binding.data = try { getGson.fromJson(blocks, OrderPreviewExpressInfoCardBean::class.java) } catch (_: Exception) { null }
        binding.data?.text?.let { text ->
            val ssb = SpannableStringBuilder()
            // A space goes before every segment after the first, even a null one. For example,
            // "Arrives", null, "Mon" gives "Arrives  Mon" with two spaces.
            text.withIndex().forEach {
                val (index, textBlock) = it
                if (index != 0) {
                    ssb.append(" ")
                }
                // Segments with null data add no text. A missing or unparseable colour falls
                // through to a plain append.
                textBlock?.data?.let { segmentText ->
                    textBlock.style?.color?.let { color ->
                        try {
                            // Color.parseColor throws on unknown formats, and that becomes null
                            // here so the segment is appended uncoloured.
                            Color.parseColor(color)
                        } catch (_: Throwable) {
                            null
                        }?.let { colorInt ->
                            val ssStart = ssb.length
                            ssb.append(segmentText)
                            val ssEnd = ssb.length
                            // The span covers only this segment. For example, after "Get it "
                            // (length 7), a red "Friday" spans 7 to 13.
                            ssb.setSpan(
                                ForegroundColorSpan(colorInt),
                                ssStart,
                                ssEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } ?: ssb.append(segmentText)
                    } ?: ssb.append(segmentText)
                }
            }
            // When the text list is null the view keeps its old text, but the check below hides
            // it.
            binding.tvDeliveryTime.text = ssb
        }
        binding.tvDeliveryTime.visibility = if (binding.data == null || binding.data?.text.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
    }
}
