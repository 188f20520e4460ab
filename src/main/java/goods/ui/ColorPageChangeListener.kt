/*
 * Keeps a goods card's colour strip and selected colour in step with its image pager. When a page
 * is selected, selector marks the matching column and colorView scrolls to it. The colour at that
 * index becomes goods.colorSelectBean, and a show-tracking event plus a page event are reported.
 * goods must be assigned before the pager reports any selection.
 */
package goods.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.bgfull.ViewCallbacks
import app.context.AppUtils
import albedor.EventTracker
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardColorView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.library.bean.NbEventBean

class ColorPageChangeListener : ViewPager2.OnPageChangeCallback() {

    var colorView: GoodsCardColorView? = null
    var selector: ViewCallbacks? = null
    lateinit var goods: GoodsItemBean
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        val linearLayout = this.colorView?.layoutManager as LinearLayoutManager?
        if (this.selector != null && linearLayout != null) {
            // Syncing runs only when selector is set and colorView has a LinearLayoutManager; the
            // page index is used directly as the colour index.
            this.selector!!.setColumns(position)
            this.colorView?.scrollToPosition(position)
        }
        if (position >= 0) {
            // Pages past the end of colorBeanList change nothing. For example, with 3 colours,
            // position 3 leaves the selection as it was.
            if (goods.colorBeanList!!.size > position) {
                val colorBean = goods.colorBeanList!![position]
                goods.colorSelectBean = colorBean
                if (goods.isNeedSendTrack) {
                    EventTracker.trackShow(
                        AppUtils.format("GOODS:imageScroll:%s", colorBean.colorId),
                        AppUtils.format("imageScroll:%s", goods.goodsId)
                    )
                    // report the gallery scroll event
                    NBManager.getInstance()
                        .dispatchEvent(
                            PageManager.pager,
                            NbEventBean(
                                eventType = "callback",
                                timestamp = System.currentTimeMillis(),
                                extend = mapOf<String, Any?>("action" to "img:scroll", "pageName" to if (goods.isRecommend) "goods:list:like" else "goods:list", "spuId" to goods.goodsId.toString(), "resourceIndex" to goods.moduleIndex, "skuId" to colorBean.colorId),
                                code = if (goods.isRecommend) "app-686725c9" else "app-e21c4793"
                            )
                        )
                }
                // The flag is set after the check, so a selection made while it is false updates
                // the colour without reporting, and every later selection reports.
                goods.isNeedSendTrack = true
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
