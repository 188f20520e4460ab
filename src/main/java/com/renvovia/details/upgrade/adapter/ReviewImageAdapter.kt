/*
 * Shows a horizontal strip of square review images, imageSize pixels per side, loaded through
 * ImageLoader with the theme's transformation. Each bind also builds a show event for the reviews
 * area that carries scene and index. The click is wrapped in a TrackClickListener that calls
 * callback with the image URL, and the view and event are passed to b0_2.b.
 */
package com.renvovia.details.upgrade.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.google.firebase.b_2
import com.renvovia.android.library.bee.BindClickListener as TrackClickListener
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import imageloader.ImageLoader
import app.imageload.ImageRequest
import app.imageload.GlideLoadParams as ImageRequestBuilder
import app.imageload.GravityConfig as ImageTransform

class ReviewImageAdapter(
    private val scene: String,
    private val index: Int,
    private val imageSize: Int,
    private val items: List<ImageCommonBody>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: ((String?) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val imageView = ImageView(parent.context)
        // The margin set here is only a starting value, because onBindViewHolder overwrites it on
        // every bind.
        imageView.layoutParams = RecyclerView.LayoutParams(imageSize, imageSize).apply {
            marginEnd = b_2.h(parent.context, 4)
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val imageHolder = holder as ImageViewHolder
        val bean = items[position]
        val imageUrl: String? = bean.imageUrl
        val loader = ImageLoader.getInstance()
        val request = ImageRequestBuilder()
        request.url = imageUrl
        request.imageView = imageHolder.imageView
        request.transformation = ThemeHolder.brandTheme.helper.createService()
        request.transition = ImageTransform(2, 2, 0)
        loader.display(imageHolder.imageView, ImageRequest(request))
        (imageHolder.imageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The last image gets 12 instead of 4 as trailing space; for example, with 3 images,
            // position 2 gets 12. The margin is reset on every bind because holders move between
            // positions.
            marginEnd = if (position == items.size - 1) {
                b_2.h(imageHolder.imageView.context, 12)
            } else {
                b_2.h(imageHolder.imageView.context, 4)
            }
        }

        // A new event is built on every bind, stamped with the bind time and index.toString().
        val event = NbEventBean(
            "show",
            System.currentTimeMillis(),
            null,
            "reviews",
            scene,
            null,
            null,
            null,
            index.toString(),
            null,
            null,
            null,
            mapOf("area" to "image"),
            "YOUR_APP_ID"
        )
        val pager = PageManager.pager
        val view = imageHolder.imageView
        // The callback receives the bean's URL as it is, which may be null.
        val clickAction = android.view.View.OnClickListener {
            callback?.invoke(bean.imageUrl)
        }
        // The same converter goes to both the click wrapper and b0_2.b, so both see the same event
        // and pager.
        val converter = a_2.g(pager, "pager", event, "data")
        view.setOnClickListener(TrackClickListener(0, clickAction, converter, event, pager))
        b0_2.b(view, pager, event, converter, null)
    }
}
