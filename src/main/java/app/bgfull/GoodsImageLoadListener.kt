/*
 * Wraps another GlideLoadListener and adds work for a successful goods image load. On success it
 * sets the drawable on the ImageView and starts it if it is animated. It also reports the load end
 * to the pager, but only for items that are not recommendations and that have a color image URL.
 * On failure it adds nothing of its own. In both cases the wrapped delegate, if present, runs last
 * with the same arguments.
 */
package app.bgfull

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import app.imageload.GravityConfig
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import android.graphics.drawable.Animatable as PlayableDrawable
import com.bumptech.glide.request.target.Target as ImageTarget

class GoodsImageLoadListener(
    private val imageView: ImageView,
    private val goodsItem: GoodsItemBean,
    private val colorImageUrl: String?,
    private val delegate: GlideLoadListener?,
    private val pager: Pager,
    private val sizePair: Pair<Int, GravityConfig>
) : GlideLoadListener {
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {
        delegate?.onFail(e, model, target, isFirstResource)
    }

    override fun onSuccess(
        resource: Drawable,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ) {
        // The drawable is set here, before the delegate runs, so the view shows the image even
        // when delegate is null.
        imageView.setImageDrawable(resource)
        if (resource is PlayableDrawable) {
            resource.start()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resource is AnimatedImageDrawable) {
            resource.start()
        }

        if (!goodsItem.isRecommend && colorImageUrl != null) {
            pager.reportImageEnd(sizePair.first, colorImageUrl, model?.toString())
        }

        delegate?.onSuccess(resource, model, target, dataSource, isFirstResource)
    }
}
