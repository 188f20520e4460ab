/*
 * Once the pager's scroll comes to rest, this stores the first fully visible image as the
 * activity's position and writes the one-based counter for it.
 */
package preview

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.details.xulong.view.PreviewImageActivity

/**
 * Keeps the image preview's counter ("3/5") on the image the pager settled on.
 */
class PreviewScrollListener(
    private val activity: PreviewImageActivity,
    private val images: List<String>?,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = activity.layoutManager?.findFirstCompletelyVisibleItemPosition() ?: return
        // -1 means no item is fully visible, so the position and the counter stay as they were.
        if (position < 0) return
        activity.position = position
        // Index 2 of five images gives 3 and 5; null images count as 0.
        activity.binding.tvCount.text =
            activity.getString(I18nR.string.ubc_format_divide, position + 1, images?.size ?: 0)
    }
}
