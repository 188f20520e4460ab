/*
 * Requests a short share link for the tapped item, passes a copy of the item carrying that link to
 * shareListener, reports a platform click event and dismisses the popup, all in one coroutine on
 * the main dispatcher.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.util.SocialShare
import com.renvovia.library.bean.NbEventBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 调用获得分享链接的请求，并依据分享到的平台，开始渠道跳转
 */
internal fun SharePopupView.shareShortenAndReport(
    position: Int,
    isScreenshotShare: Boolean
) {
    // Runs on the main thread; the request suspends there.
    GlobalScope.launch(Dispatchers.Main) {
        // Without a listener there is no request and no click report.
        if (shareListener == null) {
            dismiss()
            return@launch
        }
        val shareDialogBean = data[position]
        val params = LinkedHashMap<String, String>()
        // Base params are copied first, so vid and skcPGs from the item override same-named keys.
        if (!shareParams.isNullOrEmpty()) {
            params.putAll(shareParams)
        }
        shareDialogBean.vid?.let {
            params["vid"] = it.toString()
        }
        shareDialogBean.skcPGs?.let {
            params["skcPGs"] = it
        }
        // The path joins scene and goodsId, e.g. scene "details" with goodsId 123 gives
        // "/details/123".
        val body = ShareShortenRequest(
            "/$scene/${shareDialogBean.goodsId}",
            SocialShare.platformName(shareDialogBean.type),
            "android",
            scene,
            params
        )
        // A thrown error or missing shareModel gives null, which skips onShare but still reports
        // the click and dismisses.
        val dataBean = runCatching {
            shareModel?.shareShorten(body)?.data
        }.getOrNull()
        if (dataBean != null) {
            val shareData =
                ShareDialogBean().also { data ->
                    data.type = shareDialogBean.type
                    data.goodsId = shareDialogBean.goodsId
                    data.coverImage = shareDialogBean.coverImage
                    data.title = shareDialogBean.title
                    data.link = dataBean.shortUrl
                }
            shareListener?.onShare(shareData)
        }
        //平台点击上报
        val bean = NbEventBean(
            eventType = "click",
            extend = mapOf<String, Any?>("modulePos" to "btn:share:popup", "pagePath" to "goods:shareBtn:popup"),
            code = "app-15ecfd94"
        )
        bean.goodsId = shareDialogBean.goodsId.toString()
        // This map replaces the extend given to the constructor and adds the platform name as type
        // and shareChannel plus the screenshot flag.
        bean.extend = hashMapOf(
            "modulePos" to "btn:share:popup",
            "pagePath" to "goods:shareBtn:popup",
            "type" to SocialShare.platformName(shareDialogBean.type),
            "shareChannel" to SocialShare.platformName(shareDialogBean.type),
            "screenshotShare" to isScreenshotShare.toString()
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, bean)

        //弹窗点击分享渠道
        dismiss()
    }
}
