/*
 * Binds the recommendation title row. convert can override the top padding, then bindTitle sets
 * the text size and text from the item's config.
 */
package app.feed

import android.widget.TextView
import app.context.AppUtils
import app.device.EnvManager
import app.goods.CopyableItemBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.basemodule.R

class BrandTitleProvider (
    val titleSize: Int = 23,
    val topPadding: Int = -1,
) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {

    override fun viewType(): Int {
        return -13
    }

    override fun layout(): Int {
        return R.layout.base_module_recommend_brand_title
    }

    override fun convert(holder: BaseViewHolder, data: CopyableItemBean?, position: Int) {
        // The default of -1, or any value up to 0, keeps the layout's own top padding; start, end
        // and bottom padding are always kept.
        if (topPadding > 0) {
            holder.itemView.setPaddingRelative(
                holder.itemView.paddingStart,
                topPadding,
                holder.itemView.paddingEnd,
                holder.itemView.paddingBottom
            )
        }
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        bindTitle(tvTitle, data!!)
    }

    fun bindTitle(tvTitle: TextView, data: CopyableItemBean) {
        // Without a config, size and text are left as the view already had them.
        val config = data.config ?: return
        if (EnvManager.isSavana()) {
            tvTitle.textSize = 18f
        } else {
            tvTitle.textSize = titleSize.toFloat()
        }
        // A blank or null title falls back to the localized default title string.
        if (!AppUtils.isBlankOrNull(config.title)) {
            tvTitle.text = config.title
        } else {
            tvTitle.setText(string.recommend_common_title)
        }
    }
}
