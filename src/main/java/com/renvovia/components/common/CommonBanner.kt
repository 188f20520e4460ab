/*
 * Renders one image banner from a JSON description. The component type string is parsed into an
 * ImageBean, and the root view gets the image's events. The image view's height is scaled to keep
 * the declared aspect ratio at the available width, and the URL is loaded with the brand theme's
 * image transformation.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import screen.ScreenUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ImageBean
import com.renvovia.components.databinding.CompCartImageBinding
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.theme.ThemeHolder
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import kotlin.jvm.JvmOverloads

class CommonBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCartImageBinding>(context, attrs, defStyleAttr) {
    override fun applyDomBlock(content: DomBlock?, componentType: String?, index: Int) {
        super.applyDomBlock(content, componentType, index)

        // A parse failure yields null, so none of the binding below runs.
        val model = try {
            getGson.fromJson(componentType, ImageBean::class.java)
        } catch (e: Exception) {
            null
        }
        model?.let { img ->
            binding.root.actEvent(img.imageUrl?.eventList, this.lokiContext, null)
            // A missing value, or any exception while converting, gives 0, which skips the resize
            // below.
            val h = img.height?.run { runCatching { this.data?.toInt() }.getOrDefault(0) } ?: 0
            val w = img.width?.run { runCatching { this.data?.toInt() }.getOrDefault(0) } ?: 0
            if (h > 0 && w > 0) {
                // Available width is the screen width minus the root's start and end padding, and
                // minus its start and end margins only when its layout params carry margins; with
                // no layout params the margins count as 0.
                val screenW = binding.root.run {
                    ScreenUtils.getScreenWidth().toFloat() - this.paddingStart - this.paddingEnd -
                        layoutParams.run { if (this is ViewGroup.MarginLayoutParams) marginStart else 0 } -
                        layoutParams.run { if (this is ViewGroup.MarginLayoutParams) marginEnd else 0 }
                }

                // Height follows the declared ratio: h=300 and w=750 on a 1080px width with no
                // padding or margins gives 300*1080/750 = 432. Nothing changes if the image has no
                // layout params.
                binding.image.layoutParams?.height = (h * screenW / w).toInt()
            }

            img.imageUrl?.let { imgUrl ->
                val builder = GlideLoadParams().apply {
                    this.imageView = binding.image
                    this.url = imgUrl.data
                    this.transformation = ThemeHolder.brandTheme.imageStyle.createService()
                    this.transition = GravityConfig(0, 2, 0)
                }
                MultiDelegate.getInstance().loadImageIntoView(binding.image, ImageRequest(builder))
            }
        }
    }
}
