/*
 * Renders a cart activity group row from a DomBlock and its JSON. applyDomBlock runs the base
 * component first, then parses the JSON into an ActivityGroupBean. When parsing succeeds, it hides
 * the icon, first border and countdown, fills the title and link tip, loads the link icon and caps
 * the title width. Last, the DomBlock style sets the background, row height and border size and
 * color, whether or not the JSON parsed.
 */
package com.renvovia.components.cart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.firebase.b_2
import com.renvovia.common.imageloader.glide.GlideConfigInfoImpl.ScaleType
import com.renvovia.components.base.Component
import com.renvovia.components.bean.cart.ActivityGroupBean
import com.renvovia.components.databinding.CompCartActivityGroupBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate
import app.imageload2.GlideImageLoader
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import imageloader.ImageLoader

class CartActivityGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompCartActivityGroupBinding>(
    context,
    attrs,
    defStyleAttr
) {


    override fun applyDomBlock(data: DomBlock?, jsonData: String?, radius: Int) {
        super.applyDomBlock(data, jsonData, radius)
        // Forces the root height to WRAP_CONTENT after the base call, replacing any height set
        // there; the inner linear layout's height comes from the style below.
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Null JSON, or JSON that Gson rejects, gives a null bean, because the exception is
        // swallowed; the whole content block is then skipped.
        val getCouponWorkActivityBean = jsonData?.let {
            try {
                getGson.fromJson(it, ActivityGroupBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (getCouponWorkActivityBean != null) {
            //icon
            binding.activityGroupIcon.visibility = View.GONE
            val h = b_2.h(context, 12)
            binding.activityGroupLinear.setPaddingRelative(h, 0, h, 0)
            //border
            binding.activityGroupBorder1.visibility = View.GONE
            //MoreIcon
            val layoutParams = binding.activityGroupMoreIcon.layoutParams
            // Copies the height into the width so the more icon is square.
            layoutParams.width = layoutParams.height
            //title
            binding.activityGroupTitle.text = getCouponWorkActivityBean.title?.data
            //MoreText
            binding.activityGroupMoreText.text = getCouponWorkActivityBean.linkTip?.data
            //MoreIcon
            getCouponWorkActivityBean.linkIcon?.let { more ->
                val imageView = binding.activityGroupMoreIcon
                val url = more.data
                val viewContext = imageView.context
                val params = GlideLoadParams()
                params.url = url
                params.scaleType = ScaleType.CenterCrop
                params.imageView = imageView
                // The link icon is loaded center-cropped through the MultiDelegate singleton, with
                // more.data passed unchanged as the URL.
                MultiDelegate.getInstance().loadImage(viewContext, ImageRequest(params))
            }
            //倒计时
            binding.activityGroupCountDown.visibility = View.GONE
            //title 宽度，控制下倒计时跟more组件显示
            val i =
                if (binding.activityGroupCountDown.visibility == View.VISIBLE) b_2.l() - b_2.h(
                    context,
                    220
                ) else b_2.l() - b_2.g(context, 148.0f)
            // The countdown was set to GONE just above, so this width always comes from the branch
            // that uses 148.0f.
            binding.activityGroupTitle.maxWidth = i
        }

        // Runs after the bean block, so style sizing applies even to the border hidden there.
        data?.style?.let { style ->
            binding.activityGroupLinear.setBackgroundColor(Color.parseColor(style.backgroundColor))

            style.height?.let {
                // The height string becomes an Int, falling back to 34 when it is not a plain
                // integer: "40" gives 40, "40.5" gives 34.
                binding.activityGroupLinear.layoutParams.height =
                    b_2.h(context, runCatching { it.toInt() }.getOrDefault(34))
            }

            if (style.borderWidth != null) {
                // The same fallback applies to the border width, defaulting to 1, and one size is
                // used for both borders.
                val h = b_2.h(context, runCatching { style.borderWidth!!.toInt() }.getOrDefault(1))
                binding.activityGroupBorder1.layoutParams.height = h
                binding.activityGroupBorder2.layoutParams.height = h
                // Color.parseColor throws on a string it cannot parse, and nothing here catches
                // that.
                val color = Color.parseColor(style.borderColor)
                binding.activityGroupBorder1.setBackgroundColor(color)
                binding.activityGroupBorder2.setBackgroundColor(color)
            }
        }

    }
}
