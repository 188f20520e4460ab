package vessel.web

import android.net.Uri
import android.webkit.WebView

import androidx.concurrent.futures.CallbackToFutureAdapter

import category.CategoryUiModel
import app.category.CategoryAdapter
import app.imageload.ImageUpdateCallback
import app.category.FirstItemViewHolder

import app.storage.Helpers
import java.util.concurrent.Future

/**
 * Runs one of several actions, chosen by [type], on the two stored arguments.
 */
class SwitchRunnable ( val type: Int,  val mOfflineWebViewClient: Any?,  val uri: Any?
) : Runnable {

    /**
     * Each branch casts both fields to the types that code expects, so a mismatched pair throws
     * ClassCastException. Any code not listed, including a negative one, goes to the image update
     * branch.
     */
    override fun run() {
        when(type){
            0 -> {
                val url: Uri? = (mOfflineWebViewClient as OfflineWebViewClient).mainFrameUrl
                val view: WebView = uri as WebView
                // Meta is injected before the script.
                mOfflineWebViewClient.injectMeta(view, url, null)
                mOfflineWebViewClient.injectPackage(
                    view,
                    mOfflineWebViewClient.mainFrameUrl
                )
            }
            3-> {
                val adapter = mOfflineWebViewClient as CategoryAdapter
                val holder = uri as FirstItemViewHolder
                val itemsIncludeTwoFakeItems = adapter.items
                var allMainItemsSelectedCount = 0
                // Sums the selection of the real items only. The fake items at both ends are left
                // out.
                for (model in itemsIncludeTwoFakeItems as ArrayList<CategoryUiModel>) {
                    // -1 marks the fake items at both ends
                    if (model.categoryItemInfo.id != -1) {
                        allMainItemsSelectedCount += model.selectedIndex
                    }
                }
                // Integer division, so the gap is at least half of the span left over. With
                // spanCount 10 and 3 selected this gives 3, and the larger of that and the b_2.h
                // value is used.
                val mainGapWidth = com.google.firebase.b_2.h(
                    holder.itemView.context,
                    22
                )
                    .coerceAtLeast((adapter.spanCount - allMainItemsSelectedCount) / 2)

                // Both fake ends get the same width. Only the first and last positions are
                // rebound.
                (itemsIncludeTwoFakeItems[0] as CategoryUiModel).selectedIndex = mainGapWidth
                (Helpers.getFromEndArrayList(itemsIncludeTwoFakeItems, 1) as CategoryUiModel).selectedIndex = mainGapWidth
                adapter.notifyItemChanged(0)
                adapter.notifyItemChanged(itemsIncludeTwoFakeItems.size - 1)
            }
            // The first future is completed with null before the second is cancelled.
            13 -> {
                (mOfflineWebViewClient as CallbackToFutureAdapter.Completer<Any?>).set(null)
                (uri as Future<*>).cancel(true)
            }
            else -> {
                (mOfflineWebViewClient as ImageUpdateCallback).onImageUpdate(uri as app.imageload.PageRefreshable<*>?)
            }
        }
    }


}
