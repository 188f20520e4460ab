/*
 * Shows a flash-sale banner on a product detail page. bindBanner hides the view when the sale has
 * ended or has no background; otherwise it tints the subtitle and countdown texts, sizes and loads
 * the background image, and starts the countdown to the end time. When a jump URL is present, it
 * builds one "show" event bean and passes it both to the click listener and to a call made at bind
 * time, so both carry the same event data. The layout is inflated once at construction and reused
 * for every bind.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.component.biz.databinding.BizComponentDetailFlashBannerBinding
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.common.FlashBanner
import com.renvovia.library.bean.NbEventBean

class DetailFlashBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation, so it is ready before any call to bindBanner.
     */
    var binding: BizComponentDetailFlashBannerBinding

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        // Passing this as the parent attaches the inflated layout under this FrameLayout.
        binding = BizComponentDetailFlashBannerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun bindBanner(flashBanner: FlashBanner?, goodsId: String, promotionId: String?, pager: Pager, hasNoGoods: (() -> Unit)?) {
        // A null banner returns before any change, so the view keeps its current visibility and
        // contents.
        if (flashBanner == null) {
            return
        }
        // endTime is compared with the wall clock in milliseconds, so a banner whose end time
        // equals the current time already counts as expired.
        if (flashBanner.endTime <= System.currentTimeMillis() || flashBanner.background.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        val subTitleFontColorText = flashBanner.subTitleFontColor
        // Color.parseColor is reached only when the text is non-null and the check against the "#"
        // plus six-or-eight-hex-digit pattern passes; any other text falls back to black.
        val subTitleFontColor = if (subTitleFontColorText != null && com.bumptech.glide.d_2.m(subTitleFontColorText, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
            Color.parseColor(subTitleFontColorText)
        } else {
            Color.BLACK
        }
        binding.detailFlashBannerSubTitle.setTextColor(subTitleFontColor)

        val fontColorText = flashBanner.fontColor
        // Same rule as the subtitle color, applied to the countdown text.
        val fontColor = if (fontColorText != null && com.bumptech.glide.d_2.m(fontColorText, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
            Color.parseColor(fontColorText)
        } else {
            Color.BLACK
        }
        binding.detailFlashBannerCountDown.setTextColor(fontColor)

        // Scale the background height by the "width:height" ratio
        ((flashBanner.ratio ?: "375:40").split(":").takeIf { it.size >= 2 })?.let {
            // A missing ratio falls back to "375:40", and a value without ":" skips this block. A
            // part that is not an integer throws inside runCatching, so the height stays as it
            // was. For example, "375:40" with the multiplier returning 750 gives 40f / 375 * 750 =
            // 80.
            runCatching {
                val wr = it[0].toInt()
                val hr = it[1].toInt()
                binding.detailFlashBannerBg.layoutParams.height =
                    (hr.toFloat() / wr * com.google.firebase.b_2.l()).toInt()
                binding.detailFlashBannerBg.requestLayout()
            }
        }
        // Loads into the same view whose height was just set, so the image is drawn at the scaled
        // height.
        MultiDelegate.getInstance().loadImageIntoView(binding.detailFlashBannerBg,
            ImageRequest(GlideLoadParams().apply {
                imageView = this@DetailFlashBanner.binding.detailFlashBannerBg
                url = flashBanner.background
                transition = GravityConfig(0, 2, 0)
            })
        )

        // hasNoGoods is passed to the countdown unchanged, including when it is null.
        binding.detailFlashBannerCountDown.startCountDown(flashBanner.endTime, hasNoGoods)

        // A null or empty subtitle hides the line instead of showing blank text.
        if (!flashBanner.subTitle.isNullOrEmpty()) {
            binding.detailFlashBannerSubTitle.visibility = View.VISIBLE
            binding.detailFlashBannerSubTitle.text = flashBanner.subTitle
        } else {
            binding.detailFlashBannerSubTitle.visibility = View.GONE
        }

        // Without a jump URL nothing below runs, so this call sets no click listener and sends no
        // event.
        if (!flashBanner.jumpUrl.isNullOrEmpty()) {
            val nbEventBean = NbEventBean(
                eventType = "show",
                targetType = "img",
                extend = mapOf<String, Any?>("targetTag" to "detail:flashBanner", "targetPosition" to goodsId, "eatra" to mapOf(
                    "imgUrl" to flashBanner.background,
                    "jumpUrl" to flashBanner.jumpUrl,
                    "promotionId" to promotionId
                )),
                code = "app-d5237c41"
            )
            val clickAction = MultiActionClickListener(this, 3, flashBanner.jumpUrl, flashBanner)
            val converter = androidx.media3.common.a_2.g(pager, "pager", nbEventBean, "data")
            // The same event bean and converter go to this listener and to the call below.
            setOnClickListener(BindClickListener(
                0,
                clickAction,
                converter,
                nbEventBean,
                pager)
            )
            // Runs on every bind that has a jump URL, not on click.
            androidx.work.b0_2.b(
                this, pager, nbEventBean, converter, null
            )
        }
    }

}
