/*
 * Shows a row of SKU thumbnails and "view more" tiles, all sized alike from the container width.
 * onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder casts the binding
 * back by that same type. Image loads are reported as started here and finished in
 * SkuImageLoadListener, which sets the drawable on success.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.adapter.obtainPager
import com.renvovia.components.bean.preview.OrderPreviewGoodsListCardBean
import com.renvovia.components.bean.preview.ViewMoreBean
import com.renvovia.components.databinding.LokiItemOrderPreviewGoodsListGoodsBinding
import com.renvovia.components.databinding.LokiItemOrderPreviewGoodsListMoreBinding
import com.renvovia.loki.LokiContext
import com.renvovia.theme.R
import com.google.firebase.b_2
import imageloader.ImageLoader

class OrderPreviewGoodsAdapter(
    val lokiContext: LokiContext?,
    val context: Context,
    val skuList: ArrayList<Any>,
    val containerWidth: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = skuList.size

    // 2: 查看更多, 1: 商品
    override fun getItemViewType(position: Int) = when (skuList[position]) {
        is ViewMoreBean -> 2
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as OrderPreviewGoodsViewHolder
        // 设置固定大小
        val itemView = vh.itemView
        // This is the total width of four gaps, each from b_2.g(context, 10.0f).
        val totalDividerWidth = b_2.g(context, 10.0f) * 4
        // Integer division, with a 3:4 width to height ratio. For example, if containerWidth is
        // 1000 and the gaps total 80, the width is (1000 - 80) / 5 = 184 and the height is 184 * 4
        // / 3 = 245.
        val singleWidth = (containerWidth - totalDividerWidth) / 5
        val singleHeight = singleWidth * 4 / 3
        // The size is applied only when the item view already has layout params.
        val lp = itemView.layoutParams?.apply {
            width = singleWidth
            height = singleHeight
        }
        itemView.layoutParams = lp

        // The cast runs for every position, the "view more" entry included.
        val data = skuList[position] as OrderPreviewGoodsListCardBean.SkuImageDataBean
        val type = getItemViewType(position)
        val binding = vh.binding
        if (type == 2) {

            if (data is ViewMoreBean) {
                (binding as LokiItemOrderPreviewGoodsListMoreBinding).tvViewMore.text = data.action.title?.data
            }
        } else {
            binding as LokiItemOrderPreviewGoodsListGoodsBinding
            // A null or empty URL shows the theme logo and starts no load.
            if (!data.imageUrl?.data.isNullOrEmpty()) {
                // The start report uses the same type 1 and URL that SkuImageLoadListener passes
                // to reportImageEnd.
                lokiContext.obtainPager(context).reportImageStart(1, data.imageUrl!!.data!!)
                ImageLoader.load(data.imageUrl?.data ?: "", SkuImageLoadListener(this, data, binding))
            } else {
                binding.gicGoods.setImageResource(R.drawable.thm_new_logo_iv)
            }
            // This is set on every bind, so a recycled holder never keeps the previous SKU's
            // count.
            binding.tvCount.text = data.skuNum?.data
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Type 2 inflates the "view more" layout, and any other type inflates the goods layout,
        // matching the casts in onBindViewHolder.
        val binding = if (viewType == 2) {
            LokiItemOrderPreviewGoodsListMoreBinding.inflate(inflater, parent, false)
        } else {
            LokiItemOrderPreviewGoodsListGoodsBinding.inflate(inflater, parent, false)
        }
        return OrderPreviewGoodsViewHolder(binding)
    }
}
