/*
 * Toggles a product section between collapsed and expanded on each click, using only whether
 * productContainer is GONE as the current state. Expanding refreshes up to three rows of the
 * owner's parent list with a "collapse_key" payload. It then keeps the container INVISIBLE, flips
 * the arrow and asks the owner to update the expand state, and only after 300 ms shows the
 * container and updates the text. Collapsing cancels that pending reveal and hides the containers,
 * both on the views and in the owner's visibility fields.
 */
package com.renvovia.details.upgrade.type

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import detailsmodel.DetailsItem
import app.sku.SkuViewState
import com.renvovia.basemodule.R
import com.renvovia.business.body.details.DetailsMainDataResponseNew

class ExpandToggleListener(
    private val productContainer: View,
    private val owner: CommonInfoProvider,
    private val rightIcon: ImageView,
    private val topRecyclerView: RecyclerView,
    private val contentContainer: View,
    private val extendView: TextView,
    private val aboutProduct: DetailsMainDataResponseNew.AboutProductBean?,
    private val moreText: TextView,
    private val itemData: DetailsItem?,
    private val contentText: TextView
) : View.OnClickListener {

    /**
     * Holds the delayed reveal so the collapse branch can cancel it; without that, expanding then
     * collapsing within 300 ms would show the container again once the delay ends.
     */
    private var pendingShow: Runnable? = null

    override fun onClick(v: View?) {
        // Only GONE counts as collapsed, so a second tap while the container is still INVISIBLE
        // during the delay takes the collapse branch.
        if (productContainer.visibility == View.GONE) {
            // 展开状态
            val payload = Bundle().apply {
                // Sent as a payload to notifyItemChanged, so the adapter receives it in the
                // payload list of its bind call for each refreshed row.
                putInt("collapse_key", 0)
            }
            val detailsDataCache: SkuViewState = owner.detailsDataCache
            // Each cached position is refreshed only when above zero, so position 0 and negative
            // values are skipped; for example anchorY = 0 with lastX = 4 refreshes only row 4.
            if (detailsDataCache.anchorY > 0) {
                owner.parentRecyclerView?.adapter?.notifyItemChanged(detailsDataCache.anchorY, payload)
            }
            if (detailsDataCache.lastX > 0) {
                owner.parentRecyclerView?.adapter?.notifyItemChanged(detailsDataCache.lastX, payload)
            }
            if (detailsDataCache.lastY > 0) {
                owner.parentRecyclerView?.adapter?.notifyItemChanged(detailsDataCache.lastY, payload)
            }
            // INVISIBLE still takes up layout space while its content stays hidden until the
            // delayed Runnable runs.
            productContainer.visibility = View.INVISIBLE
            rightIcon.setImageResource(R.drawable.arrow_filter_up)
            owner.updateExpandState(
                topRecyclerView,
                contentContainer,
                extendView,
                aboutProduct,
                null
            )

            // 延迟渲染文本和图片内容
            pendingShow = Runnable {
                productContainer.visibility = View.VISIBLE
                owner.containerVisibility = View.VISIBLE
                owner.updateTextExpandState(
                    moreText,
                    itemData?.maxLines,
                    contentText
                )
            }.also { productContainer.postDelayed(it, 300) }
        } else {
            productContainer.removeCallbacks(pendingShow)
            productContainer.visibility = View.GONE
            contentContainer.visibility = View.GONE
            owner.containerVisibility = View.GONE
            owner.contentVisibility = View.GONE
            rightIcon.setImageResource(R.drawable.arrow_filter_down)
        }
    }
}
