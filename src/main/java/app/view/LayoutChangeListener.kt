/*
 * Routes a view's layout-change callback by type: a carousel gets deferred work on real bounds
 * changes, a search activity gets a delayed runnable, and a category item stores its measured
 * height.
 */
package app.view

import android.view.View
import androidx.camera.camera2.internal.compat.r_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.renvovia.android.domain.goods.dto.CategoryItemInfo
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.log.utils.LogUtil
import thread.MainThread as MainHandler

/**
 * type picks both how target is cast and what runs; a target that does not match its type fails
 * with ClassCastException. Other types do nothing.
 */
class LayoutChangeListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (type) {
            0 -> {
                val manager = target as CarouselLayoutManager
                // Comparing all four edges means a layout pass with unchanged bounds posts
                // nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    v.post(r_2(manager, 9))
                }
            }

            2 -> {
                val activity = target as SearchActivity
                // Each layout pass schedules another runnable 700 ms out, and none is cancelled
                // here.
                MainHandler.handler.postDelayed(DispatchRunnable(activity, 23), 700L)
            }

            6 -> {
                val info = target as CategoryItemInfo
                // Reads the height from the latest measure pass, so the value is overwritten on
                // every layout.
                info.itemHeight = v.measuredHeight
                LogUtil.e("subItemHeight", "subItemHeight: " + info.itemHeight)
            }
        }
    }
}
