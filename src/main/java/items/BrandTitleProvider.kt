/*
 * Binds a brand title row in a Loki list. convert accepts only CopyableItemBean data with a
 * non-null config. It finds the tv_title view in the inflated layout and hands it to one shared
 * binder after pointing that binder at the row's context.
 */
package items

import android.widget.TextView
import app.goods.CopyableItemBean
import app.feed.BrandTitleProvider as BrandTitleBinder
import com.renvovia.basemodule.R
import com.renvovia.loki.LokiBaseHolder
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.provider.LokiViewItemProvider

class BrandTitleProvider : LokiViewItemProvider {
    private val brandTitleBinder: BrandTitleBinder = BrandTitleBinder()

    override fun convert(holder: LokiBaseHolder, data: ILokiItemData, position: Int) {
        // Other data types, and items without a config, return early and leave the row untouched.
        val item = data as? CopyableItemBean ?: return
        item.config ?: return
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val context = holder.itemView.context
        // The binder is shared by every row, so its context is reset before each bind.
        brandTitleBinder.mContext = context
        brandTitleBinder.bindTitle(tvTitle, item)
    }

    override val layoutId: Int
        get() = R.layout.base_module_recommend_brand_title

    override val viewType: Int
        get() = -13

    override fun onInit(adapter: LokiViewAdapter) {
        super.onInit(adapter)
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
