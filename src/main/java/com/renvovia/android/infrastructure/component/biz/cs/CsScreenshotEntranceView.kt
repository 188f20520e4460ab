/*
 * Builds a rounded, mostly opaque white vertical panel entirely in code. At the top is a card
 * holding a screenshot thumbnail, in the middle a one-line help caption, and at the bottom a black
 * strip with an icon and a customer-service label. Every view is created in init, and only the
 * thumbnail ImageView is kept as a field, so setScreenshot is the one way to change content
 * afterwards. The icon starts as a bundled drawable and is swapped through ImageLoader when
 * DensityUtils.csEntranceInfo supplies a URL.
 */
package com.renvovia.android.infrastructure.component.biz.cs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R
import imageloader.ImageLoader
import util.DensityUtils

class CsScreenshotEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    companion object {
        const val defaultKind = 0
    }

    /**
     * Assigned once in init and kept so that setScreenshot can replace the bitmap later.
     */
    private val screenshotImage: ImageView

    init {
        // Alpha 229 of 255 is about 90% opacity, so whatever lies behind the panel shows faintly
        // through it.
        val lineColor = Color.argb(229, 255, 255, 255)
        layoutParams = LayoutParams(b_2.h(context, 150), LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val cornerRadius = b_2.h(context, 16).toFloat()
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(lineColor)
            this.cornerRadius = cornerRadius
        }
        // Elevation is tied to the corner radius. Whatever b_2.h(context, 16) returns, the shadow
        // depth is a quarter of it.
        elevation = cornerRadius / 4

        val screenshotCard = CardView(context).apply {
            cardElevation = b_2.h(context, 4).toFloat()
            radius = cornerRadius
            // The card is narrower than the panel (100 against 150 from the same b_2.h call), and
            // the panel's CENTER_HORIZONTAL gravity centres it. Its margins are 8 on the sides, 12
            // on top and 0 below.
            layoutParams = LayoutParams(b_2.h(context, 100), LayoutParams.WRAP_CONTENT).apply {
                b_2.h(context, 8).let {
                    setMargins(it, (b_2.h(context, 12)), it, 0)
                }
            }
        }
        screenshotImage = ImageView(context).apply {
            // adjustViewBounds with a WRAP_CONTENT height lets the image keep the bitmap's aspect
            // ratio, so the card's height follows the screenshot's shape.
            adjustViewBounds = true
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        screenshotCard.addView(screenshotImage)
        addView(screenshotCard)

        addView(TextView(context).apply {
            setTextColor(Color.BLACK)
            b_2.h(context, 8).let { setPadding(it, it, it, it) }
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            textSize = 12f
            setText(R.string.cs_chatbot_screenshot_need_help)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val csEntranceLayout = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val iconSize = b_2.h(context, 18)
            addView(ImageView(context).apply {
                // This bundled icon stays visible if no URL is found or the remote load does not
                // replace it.
                setImageResource(com.renvovia.theme.R.drawable.thm_icon_contact_me)
                // Prefer the screenshot-specific icon, fall back to the general entrance icon
                val url = DensityUtils.csEntranceInfo?.screenshot?.icon ?: DensityUtils.csEntranceInfo?.icon
                // A null or empty URL from both sources skips loading and leaves the bundled
                // drawable in place.
                if (!url.isNullOrEmpty()) {
                    ImageLoader.getInstance().load(this, url)
                }
            }, LayoutParams(iconSize, iconSize))

            addView(TextView(context).apply {
                setTextColor(Color.WHITE)
                maxLines = 1
                textSize = 12f
                setText(R.string.cs_chatbot_screenshot_customer_service)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = b_2.h(context, 4)
            })
        }
        addView(FrameLayout(context).apply {
            b_2.h(context, 8).let { setPadding(it, it, it, it) }
            // The radii come as four corner pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the bottom two are rounded, so the strip's top edge stays square
            // against the caption while its bottom matches the panel's rounded corners.
            background = ShapeDrawable(RoundRectShape(
                floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                null, null)).apply {
                paint.color = Color.BLACK
            }
            // Gravity CENTER centres the icon-and-label row inside the full-width strip.
            addView(csEntranceLayout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Can be called at any time after construction. Because of adjustViewBounds, the card may
     * change height to match the new bitmap's aspect ratio.
     */
    fun setScreenshot(bitmap: Bitmap) {
        screenshotImage.setImageBitmap(bitmap)
    }
}
