/*
 * Handles a click in one of two modes chosen by bindType, casting the four untyped constructor
 * arguments to the types that mode expects, so passing other types throws ClassCastException. With
 * 0, a click event built from originData is dispatched for the pager, and the wrapped listener
 * runs before or after it depending on the dispatchClickFirst config. With any other value, the
 * arguments are read as a banner, its home module and image data, and a jump URL built from them
 * is opened with the binder's context.
 */
package com.renvovia.android.library.bee

import android.view.View
import com.renvovia.android.domain.home.dto.Banner
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.library.bee.expose.EventConverterImpl
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.binder.ItemBinderHomeModuleUniversal
import com.renvovia.library.bean.NbEventBean
import app.router.JumpUrlResolver
import jp.RouterHelper

/**
 * bindType 为 0 时包装点击并上报点击事件，否则处理首页 banner 跳转
 */
class BindClickListener(
    val bindType: Int,
    val originListener: Any?,
    val pageConverter: Any?,
    val originData: Any?,
    val page: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (bindType == 0) {
            val converter = pageConverter as ExposeConverter
            val pager = page as Pager
            val enableDispatchClickFirst: Boolean =
                NBManager.getConfig().dispatchClickFirst
            val listener = originListener as View.OnClickListener?
            if (enableDispatchClickFirst) {
                // With dispatchClickFirst on, the wrapped listener runs before the tracking event
                // is built; a null listener is skipped.
                listener?.onClick(v)
            }
            // EventConverterImpl builds the bean itself from originData; other converters only
            // convert, and a null originData gives a null bean, which dispatchEvent drops.
            val trackingBean: NbEventBean? = if (converter is EventConverterImpl) {
                converter.reportEvent(originData, "click", System.currentTimeMillis())
            } else {
                originData?.let { converter.convert(it) }
            }
            // The copy stamps eventType "click" and a fresh timestamp, replacing whatever the
            // converter set.
            NBManager.getInstance()
                .dispatchEvent(
                    pager,
                    trackingBean?.copy(
                        eventType = "click",
                        timestamp = System.currentTimeMillis()
                    )
                )
            // The config is read again here, and the listener runs after dispatch when
            // dispatchClickFirst is off.
            if (!NBManager.getConfig().dispatchClickFirst) {
                listener?.onClick(v)
            }
        } else {
            val itemBinderHomeModule = pageConverter as ItemBinderHomeModuleUniversal
            val banner = originData as Banner
            val bean = page as HomeModule
            // In this mode originListener carries the ResourceImageData, whose goodsIds go into
            // the jump URL.
            val skuList = (originListener as ResourceImageData).goodsIds
            val jumpUrl = JumpUrlResolver.buildJumpUrl(banner.jumpUrl, bean, skuList)
            RouterHelper.navigate(
                itemBinderHomeModule.context,
                jumpUrl
            )
        }
    }
}
