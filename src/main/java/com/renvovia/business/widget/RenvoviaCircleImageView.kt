/*
 * A circular image view with three looks set by its selected and available flags. Selected shows a
 * bold ring background, available alone shows no background, and neither shows a dot background at
 * half opacity. Both setters store their flag and then restyle through updateStyle, and images
 * load by URL through the shared MultiDelegate loader.
 */
package com.renvovia.business.widget

import android.content.Context
import android.util.AttributeSet
import com.google.firebase.b_2
import com.renvovia.business.R
import de.hdodenhof.circleimageview.CircleImageView
import app.imageload2.GlideImageLoader
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest

open class RenvoviaCircleImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : CircleImageView(context, attr, defStyle) {

    /**
     * 样式是否支持加粗 true:加粗，false:不加粗
     */
    private val bold = true

    /** 选中状态*/
    private var selected = false

    /** 是否可选*/
    private var available = true

    private fun updateStyle(selected: Boolean, available: Boolean) {
        // Selected wins over available, so selected with available false still draws at full alpha
        // with the ring. Padding goes equally on all four sides from b_2.g, given 2.5f or 1.5f
        // because bold is true.
        if (selected || available) {
            alpha = 1f
        } else {
            alpha = 0.5f
        }
        if (selected) {
            b_2.g(context, if (bold) 2.5f else 2f).run {
                setPaddingRelative(this, this, this, this)
            }
            setBackgroundResource(if (bold) R.drawable.business_bg_circle_bold else R.drawable.business_bg_circle)
        } else if (available) {
            b_2.g(context, if (bold) 1.5f else 1f).run {
                setPaddingRelative(this, this, this, this)
            }
            setBackgroundResource(0)
        } else {
            b_2.g(context, if (bold) 2.5f else 2f).run {
                setPaddingRelative(this, this, this, this)
            }
            setBackgroundResource(R.drawable.business_bg_circle_dot)
        }
    }

    fun setAvailable(available: Boolean) {
        this.available = available
        updateStyle(selected, available)
    }

    /**
     * The loader is cast to GlideImageLoader, so a loader of any other type throws, and a null url
     * is passed on as is.
     */
    fun setImageNetUrl(url: String?) {
        val delegate = MultiDelegate.getInstance()
        val params = GlideLoadParams()
        params.imageView = this
        params.url = url
        params.transition = GravityConfig(3, 2, 0)
        val request = ImageRequest(params)
        (delegate.loader as GlideImageLoader).load(context, request)
    }

    override fun setSelected(selected: Boolean) {
        // Calls the View implementation first so the framework's selected state changes too, then
        // restyles.
        super.setSelected(selected)
        this.selected = selected
        updateStyle(selected, available)
    }
}
