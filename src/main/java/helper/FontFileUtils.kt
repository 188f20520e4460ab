package helper

import com.lxj.xpopup.XPopup
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.goods.search.base.CameraSelectDialog
import com.renvovia.goods.search.view.CountryCodeSelectListener
import com.renvovia.goods.search.view.SearchActivity
import com.xiaojinzi.component.impl.Router

/**
 * Image search from the search screen: pick camera or album, then search with the picture.
 */
object FontFileUtils {

    /** Source tags: 1 a photo from the camera, 2 a picture from the album. */
    const val SOURCE_CAMERA = 1
    const val SOURCE_ALBUM = 2

    /** Shows the camera-or-album dialog; the chosen picture's path comes back to [activity]. */
    @JvmStatic
    fun openCamera(activity: SearchActivity, pager: Pager) {
        val dialog = CameraSelectDialog(activity)
        dialog.pathCallback = CountryCodeSelectListener(activity, 0)
        XPopup.Builder(activity).asCustom(dialog).show()
    }

    /** Opens the image search result list for the picture at [photoPath]. */
    @JvmStatic
    fun handlePhotoPath(activity: SearchActivity, photoPath: String, source: Int) {
        if (photoPath.isEmpty()) return
        Router.with(activity).host("imageSearch").path("search_image_list")
            .putString("search_image_path", photoPath)
            .putInt("search_image_source", source)
            .forward()
    }
}
