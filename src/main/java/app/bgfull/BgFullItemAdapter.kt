/*
 * Shows a list of ItemBean entries in a RecyclerView, one row per entry, each row holding an image
 * and an optional cover caption. onCreateViewHolder inflates the row binding and wraps it in
 * BgFullItemViewHolder. onBindViewHolder then reads the entry at that position, hands its image
 * URL and the brand theme's transformation to the shared image loader, and shows the caption only
 * when it has text.
 */
package app.bgfull

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentBgFullItemLayoutBinding
import com.renvovia.business.body.goods.ItemBean
import com.renvovia.theme.ThemeHolder

class BgFullItemAdapter(val context: Context, private val dataList: List<ItemBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a BgFullItemViewHolder for every view
        // type.
        holder as BgFullItemViewHolder
        val itemBean = dataList.get(position)
        val imageLoader = MultiDelegate.getInstance()
        val params = GlideLoadParams()
        params.url = itemBean.image
        params.imageView = holder.binding.igItem
        params.transformation = ThemeHolder.brandTheme.imageStyle.transformation()
        params.transition = GravityConfig(2, 2, 0)
        imageLoader.loadImageIntoView(holder.binding.igItem, ImageRequest(params))
        holder.binding.tvCoverText.setText(itemBean.coverText)
        // Null and empty coverText both hide the caption with GONE, so the row gives up its space:
        // "" gives GONE, "New" gives VISIBLE.
        var isVisiblity = false
        itemBean.coverText?.let {
            isVisiblity = it.isNotEmpty()
        }
        if (isVisiblity) {
            holder.binding.tvCoverText.setVisibility(View.VISIBLE)
        } else {
            holder.binding.tvCoverText.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate: UiComponentBgFullItemLayoutBinding =
            UiComponentBgFullItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return BgFullItemViewHolder(inflate)
    }

}
