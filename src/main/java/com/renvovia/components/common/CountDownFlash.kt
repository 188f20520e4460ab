/*
 * Binds a countdown banner from a JSON data string: an optional background image whose height is
 * derived from its declared size, a styled title, a running countdown or plain text, and an
 * optional link arrow. The data is parsed after the base component's applyDomBlock has run. If
 * parsing fails, no view is touched.
 */
package com.renvovia.components.common

import android.content.Context
import android.util.AttributeSet
import com.google.firebase.b_2
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.CountDownBean
import com.renvovia.components.databinding.CompCountDownBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import app.device.EnvManager
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest

class CountDownFlash @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompCountDownBinding>(mContext, attrs, defStyleAttr) {

    override fun applyDomBlock(domBlock: DomBlock?, dataString: String?, sonIndex: Int) {
        super.applyDomBlock(domBlock, dataString, sonIndex)
        val countDownBean = try {
            getGson.fromJson(dataString, CountDownBean::class.java)
        } catch (e: Exception) {
            null
        }


        countDownBean?.run {
            backgroundImage?.run {
                // Height and width come back null when their data is missing and 0 when it is not
                // an integer, and either case skips the resize.
                val baseHeight = runCatching { height?.data?.toInt() }.getOrDefault(0)
                val baseWidth = runCatching { width?.data?.toInt() }.getOrDefault(0)
                if (baseHeight != null && baseHeight > 0 && baseWidth != null && baseWidth > 0) {
                    // Keeps the image's aspect ratio against b_2.l(): a declared height of 200 and
                    // width of 400 give half of that value.
                    val tvDate = 1f * baseHeight * b_2.l() / baseWidth
                    binding.countDownBg.layoutParams?.height = tvDate.toInt()
                }
                url?.run {
                    val mGlide = GlideLoadParams()
                    mGlide.imageView = binding.countDownBg
                    mGlide.url = data
                    mGlide.transition = GravityConfig(0, 2, 0)
                    val loadOption = ImageRequest(mGlide)
                    MultiDelegate.getInstance().loadImageIntoView(binding.countDownBg, loadOption)
                }
            }
            binding.countDownTitle.text = title?.data
            title?.style?.run {
                LokiHelper.applyStyle(binding.countDownTitle, this)
            }
            leftTime?.run {
                if (timestamp != null) {
                    val time = timestamp.data?.toLongOrNull()
                    // A positive number such as "3600" starts the countdown, while "0", a negative
                    // number or non-numeric text is shown as it stands.
                    if (time != null && time > 0) {
                        binding.countDownText.startCountDown(time) { }
                    } else {
                        binding.countDownText.text = timestamp.data
                    }
                    // Without a style, the text size falls back to 12.
                    if (style == null) {
                        binding.countDownText.textSize = 12f
                    } else {
                        LokiHelper.applyStyle(binding.countDownText, style!!)
                    }
                    // Only right-to-left layouts get a minimum width, computed as b_2.l() halved
                    // minus b_2.h(context, 60).
                    if (EnvManager.isRtl(context)){
                        binding.countDownText.minWidth = b_2.l() / 2-  b_2.h(context,60)
                    }
                }

            }
            // The arrow is shown only when linkIcon exists; otherwise it is GONE, so it takes no
            // space.
            if (linkIcon != null) {
                binding.countDownArrow.visibility = VISIBLE
                MultiDelegate.getInstance().loadImageInto(binding.countDownArrow, linkIcon.data)
            } else {
                binding.countDownArrow.visibility = GONE
            }

        }

    }


}
