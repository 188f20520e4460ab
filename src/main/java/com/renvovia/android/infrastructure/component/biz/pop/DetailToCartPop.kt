/*
 * Displays an attached popup for one goods item: a white, shadowed bubble with rounded corners and
 * a PopupArrowEdgeTreatment top edge. The bubble shows the goods image, title, price, a SKU line
 * and one button. initPopupContent builds the MaterialShapeDrawable and inflates
 * DetailToCartViewBinding into a padded FrameLayout inside attachPopupContainer. It then fills the
 * views from the constructor values and wires the button to tracking and dismissal before calling
 * the superclass. The goods image loads through MultiDelegate with a theme-supplied
 * transformation, while the SKU image loads directly with Glide. binding is the only state kept
 * beyond that method, and it is assigned there.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.shape.AbsoluteCornerSize as a_2
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable as j_2
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.b_2
import com.lxj.xpopup.core.AttachPopupView
import com.renvovia.android.infrastructure.component.biz.databinding.DetailToCartViewBinding
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.page.AlbeDorType
import app.device.EnvManager as LayoutDirectionUtils
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renvovia.theme.ThemeHolder
import tracking.EventTracker.createEventBean
import track.trackBy

@SuppressLint("ViewConstructor")
class DetailToCartPop(
    context: Context,
    val goodsId: String,
    val goodsImageUrl: String,
    val goodsTitle: CharSequence,
    val price: String?,
    val skuImageUrl: String?,
    val skuName: String?,
    val skuDetail: String?,
    val priceHighlighted: Boolean,
    val skuId: String,
    val quantity: Int
) : AttachPopupView(context) {

    override fun initPopupContent() {
        val paddingDp = b_2.h(context, 10)
        val topEdge = EdgeTreatment()
        val rightEdge = EdgeTreatment()
        val bottomEdge = EdgeTreatment()
        val cornerTreatment = RoundedCornerTreatment()
        val radius = paddingDp.toFloat()
        val topLeftSize = a_2(radius)
        val topRightSize = a_2(radius)
        val bottomRightSize = a_2(radius)
        val bottomLeftSize = a_2(radius)
        // Only the top edge gets PopupArrowEdgeTreatment. topEdge, rightEdge and bottomEdge are
        // plain EdgeTreatments that end up on the right, bottom and left edges, despite their
        // names.
        val arrowEdge = PopupArrowEdgeTreatment(this, radius, 0)
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(cornerTreatment).setTopRightCorner(cornerTreatment)
            .setBottomRightCorner(cornerTreatment).setBottomLeftCorner(cornerTreatment)
            .setTopLeftCornerSize(topLeftSize).setTopRightCornerSize(topRightSize)
            .setBottomRightCornerSize(bottomRightSize).setBottomLeftCornerSize(bottomLeftSize)
            .setTopEdge(arrowEdge).setRightEdge(topEdge).setBottomEdge(rightEdge).setLeftEdge(bottomEdge)
            .build()
        val backgroundDrawable = j_2(shapeAppearanceModel).apply {
            setTint(Color.parseColor("#FFFFFF"))
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(2)
            initializeElevationOverlay(context)
            // Elevation, the elevation overlay and a faint shadow colour give the white bubble a
            // drawn shadow. The root view below is also given elevation 3f.
            setElevation(3f)
            setShadowColor(Color.parseColor("#11000000"))
        }

        val contentLayout = FrameLayout(context)
        contentLayout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
        val inflater = LayoutInflater.from(context)
        val container = attachPopupContainer
        // Inflated with attachToRoot false so the root can be wrapped in contentLayout, whose
        // padding leaves room around the bubble.
        binding = DetailToCartViewBinding.inflate(inflater, container, false)
        binding?.root?.background = backgroundDrawable
        binding?.root?.elevation = 3f
        contentLayout.addView(binding?.root)
        container.addView(contentLayout)
        // Turning off clipping lets drawing that extends past the root's bounds, such as its
        // shadow, reach into the padding instead of being cut off.
        contentLayout.clipChildren = false
        contentLayout.clipToPadding = false

        binding?.let { viewBinding ->
            val goodsImageOptions = GlideLoadParams().apply {
                imageView = viewBinding.detailToCartImage
                url = goodsImageUrl
                transformation = ThemeHolder.brandTheme.imageStyle.createService()
                transition = GravityConfig(3, 2, 0)
            }
            MultiDelegate.getInstance().loadImageIntoView(viewBinding.detailToCartImage, ImageRequest(goodsImageOptions))
            // Only the true case changes the colour; otherwise the price keeps the colour the
            // layout gives it.
            if (priceHighlighted) {
                viewBinding.detailToCartPrice.setTextColor(Color.parseColor("#FF3E30"))
            }
            // Font padding is kept on the title and price in left-to-right layouts and dropped in
            // right-to-left ones.
            val isLtr = !LayoutDirectionUtils.isRtl(context)
            viewBinding.detailToCartTitle.text = goodsTitle
            viewBinding.detailToCartTitle.apply {
                includeFontPadding = isLtr
            }
            viewBinding.detailToCartPrice.text = price
            viewBinding.detailToCartPrice.apply {
                includeFontPadding = isLtr
            }
            // Cleared first so the container holds exactly the three views added below: the SKU
            // image or name, a slash, and the detail text.
            viewBinding.detailToCartSkuContainer.removeAllViews()
            val imageSize = b_2.h(context, 12)
            val skuImage = skuImageUrl
            val skuView: View
            // A non-empty skuImageUrl shows a square image sized by b_2.h(context, 12), with
            // centre-crop and rounded corners. A null or empty URL falls back to skuName as text,
            // which gets the same top margin as the other text pieces.
            if (!skuImage.isNullOrEmpty()) {
                val skuImageView = ImageView(context)
                skuView = skuImageView
                val skuImageLp = LinearLayout.LayoutParams(imageSize, imageSize)
                Glide.with(skuImageView).load(skuImage)
                    .transform(CenterCrop(), RoundedCorners(b_2.h(context, 2)))
                    .into(skuImageView)
                skuView.layoutParams = skuImageLp
            } else {
                val skuTv = TextView(context)
                skuView = skuTv
                skuTv.text = skuName
                skuTv.apply {
                    textSize = 12f
                    includeFontPadding = false
                    setTextColor(Color.BLACK)
                }
                skuView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = b_2.h(context, 1)
                }
            }
            viewBinding.detailToCartSkuContainer.addView(skuView)
            val divTv = TextView(context)
            divTv.text = "/"
            divTv.apply {
                setTextColor(Color.BLACK)
                textSize = 12f
                includeFontPadding = false
            }
            val divLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The slash gets equal start and end margins, which follow layout direction, so the
            // spacing mirrors in right-to-left layouts.
            val divMargin = b_2.h(context, 4)
            divLp.marginStart = divMargin
            divLp.marginEnd = divMargin
            divLp.topMargin = b_2.h(context, 1)
            viewBinding.detailToCartSkuContainer.addView(
                divTv,
                divLp
            )

            val skuDetailTv = TextView(context)
            skuDetailTv.text = skuDetail
            skuDetailTv.apply {
                setTextColor(Color.BLACK)
                textSize = 12f
                includeFontPadding = false
            }
            val skuDetailLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            skuDetailLp.topMargin = b_2.h(context, 1)
            viewBinding.detailToCartSkuContainer.addView(skuDetailTv, skuDetailLp)

            viewBinding.detailToCartButton.text = context.getString(R.string.detail_to_cart_pop_button)
            // The event bean carries goodsId and, in extend, skuId. The block given to trackBy
            // dismisses the popup.
            val anaData = createEventBean(3, null, null, "app-70eb1fb0").apply {
                goodsId = this@DetailToCartPop.goodsId
                extend = mapOf("skuId" to this@DetailToCartPop.skuId)
            }
            viewBinding.detailToCartButton.trackBy(AlbeDorType.DEFAULT, anaData) {
                dismiss()
            }
        }
        // The superclass step runs only after the content has been added to attachPopupContainer.
        super.initPopupContent()
    }

    /**
     * Null until initPopupContent inflates it; that method then uses this binding for every view
     * it fills.
     */
    var binding: DetailToCartViewBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
