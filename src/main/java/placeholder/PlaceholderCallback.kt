package placeholder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.theme.view.ThmPlaceholderView

/**
 * Load listener of a [ThmPlaceholderView]: a loaded image is shown and the placeholder hidden; a
 * failed load shows [placeholderRes] instead. [next] is told either way.
 */
class PlaceholderCallback(
    private val view: ThmPlaceholderView,
    private val placeholderRes: Int,
    private val next: GlideLoadListener?
) : GlideLoadListener {

    override fun onSuccess(resource: Drawable?, model: Any?, target: Target<*>?, dataSource: DataSource?, isFirstResource: Boolean) {
        view.imageView.visibility = View.VISIBLE
        view.placeholderView.visibility = View.GONE
        next?.onSuccess(resource, model, target, dataSource, isFirstResource)
    }

    override fun onFail(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean) {
        view.placeholderView.setImageResource(placeholderRes)
        view.placeholderView.visibility = View.VISIBLE
        view.imageView.visibility = View.INVISIBLE
        next?.onFail(e, model, target, isFirstResource)
    }
}
