/*
 * Binds each ShareDialogBean to a business_share_item_new row in a share dialog. Each row shows
 * either a bundled icon or a remotely loaded cover image, plus the title. It then attaches an
 * exposure event to the row view, so the current pager reports when the share option is shown. The
 * exposure payload carries the goods id, the platform name from SocialShare and whether the dialog
 * came from a screenshot share.
 */
package com.renvovia.business.widget.share

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.R
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.util.SocialShare
import com.renvovia.library.bean.NbEventBean
import app.image2.MultiDelegate
import albedor.EventTracker

public final class ShareItemAdapter(data: MutableList<ShareDialogBean>, screenshotShare: Boolean) : BaseQuickAdapter<ShareDialogBean, BaseViewHolder>(R.layout.business_share_item_new, data) {
    /**
     * Passed unchanged into every row's exposure payload as the string "true" or "false".
     */
    public final val screenshotShare: Boolean = screenshotShare

    public override fun convert(holder: BaseViewHolder, item: ShareDialogBean?) {
        val imageView: ImageView = holder.getView(R.id.iv_icon)
        val textView: TextView = holder.getView(R.id.tv_name)
        // An icon of 0 means there is no bundled drawable, so the cover image is loaded instead;
        // any non-zero icon is used as a resource id.
        if (item != null && item.icon == 0) {
            MultiDelegate.getInstance().loadImageInto(imageView, item.coverImage)
        } else {
            imageView.setImageResource(item?.icon!!)
        }

        textView.text = item.title
        val view: View = holder.itemView
        val page: Pager = PageManager.pager
        val exposeItem = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("ids" to "btn:share:popup", "caller" to "goods:shareBtn:popup"),
            code = "app-15ecfd94"
        )
        exposeItem.goodsId = item.goodsId.toString()
        val hashMap: MutableMap<String, String> = HashMap<String, String>()
        hashMap["type"] = SocialShare.platformName(item.type)
        hashMap["shareChannel"] = SocialShare.platformName(item.type)
        hashMap["screenshotShare"] = screenshotShare.toString()
        hashMap["ids"] = "btn:share:popup"
        hashMap["caller"] = "goods:shareBtn:popup"
        // Replaces the extend map given to the constructor, so only these five keys are sent; type
        // and shareChannel carry the same platform name.
        exposeItem.extend = hashMap
        // The pager is read at bind time, so a recycled row is bound again with the pager current
        // at that moment.
        ExposeHelper.bindExpose(view, page, exposeItem, ExposeConfig.defaultConfig())
        EventTracker.trackClick("GOODS:" + item.goodsId, "button:share:" + SocialShare.platformName(item.type))
    }


}
