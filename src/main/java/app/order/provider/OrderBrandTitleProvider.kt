/*
 * Binds the recommend-brand title row for view type -13. It takes only CopyableItemBean items that
 * have a config, sets the title's padding, and lets one shared BrandTitleProvider fill in the
 * text.
 */
package app.order.provider

import android.widget.TextView
import app.feed.BrandTitleProvider
import app.goods.CopyableItemBean
import com.google.firebase.b_2
import com.renvovia.basemodule.R
import com.renvovia.loki.LokiBaseHolder
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.provider.LokiViewItemProvider

class OrderBrandTitleProvider : LokiViewItemProvider {

    val titleBinder = BrandTitleProvider()

    override val viewType: Int
        get() = -13

    override val layoutId: Int
        get() = R.layout.base_module_recommend_brand_title

    override fun onInit(adapter: LokiViewAdapter) {
        super.onInit(adapter)
    }

    override fun convert(
        holder: LokiBaseHolder,
        data: ILokiItemData,
        position: Int
    ) {
        // Items of another type, or with a null config, leave the row untouched, so it keeps
        // whatever an earlier bind set.
        val bean = data as? CopyableItemBean ?: return
        val config = bean.config ?: return

        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val dp12 = b_2.h(holder.itemView.context, 12)
        val dp20 = b_2.h(holder.itemView.context, 20)
        // The start padding comes from b_2.h with 12, and the top and bottom paddings from b_2.h
        // with 20; the end padding is always zero.
        tvTitle.setPaddingRelative(dp12, dp20, 0, dp20)

        // 3. 特定逻辑：标题文本
        titleBinder.mContext = holder.itemView.context
        // titleBinder is shared by every row, so its context is set again on each bind before
        // bindTitle uses it.
        titleBinder.bindTitle(tvTitle, bean)
    }

    override fun onBindViewHolder(
        holder: LokiBaseHolder,
        data: ILokiItemData,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
    }
}
