/*
 * Opens the customer-service entry for one goods item as a suspend step. It builds a share-shorten
 * request from the share dialog data and extra parameters, then asks the common model for a short
 * link. If the fragment is still attached, it finds the goodsDetail chat entry config and passes
 * the goods id, page type, skc value and short link to the entrance helper. Without share dialog
 * data nothing is requested or opened.
 */
package com.renvovia.details.upgrade.fragment.helper

import androidx.fragment.app.Fragment
import com.renvovia.business.bean.ShareShortenResult
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.model.CommonModel
import com.renvovia.business.util.SocialShare
import util.DensityUtils as ConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import apiclient.ApiClientFactory
import app.storage.Helpers
import app.context.AppContext

internal class DetailViewHelperGoToCsSupport1(

    private val shareCopyLinkDialogBean: ShareDialogBean?,

    private val paramsMap: Map<String, String>,

    private val fragment: Fragment,

    private val goodsId: Int,

    private val pgType: Int?,

    private val skcPGs: String?,

) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val bean = shareCopyLinkDialogBean ?: return

        val params = mutableMapOf<String, String>()

        // Copying into a new map leaves the caller's map unchanged, and the bean's vid and skcPGs
        // then replace any same-named keys.
        if (!paramsMap.isEmpty()) params.putAll(paramsMap)

        if (bean.vid != null) {

            params["vid"] = bean.vid.toString()

        }

        if (bean.skcPGs != null) {

            params["skcPGs"] = bean.skcPGs!!

        }

        val requestBody = ShareShortenRequest(
            Helpers.concatIntSuffix(bean.goodsId, "/details/"),
            SocialShare.platformName(bean.type),
            "android",
            "details",
            params
        )

        // A failed shorten request only leaves the item link empty
        val shortUrl: String? = run {
            // Any Throwable but cancellation, including one from setup, gives a null result here, so the entry
            // still opens without a short URL.
            try {
                AppContext.initialize()
                val apiClientFactory = ApiClientFactory()
                val commonModel = CommonModel(apiClientFactory)
                commonModel.shareShorten(requestBody).getData()
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the coroutine stop instead of carrying on with a
                // null link.
                throw e
            } catch (e: Throwable) {
                null
            }
        }?.shortUrl

        // The request suspends, so the fragment may have been detached by now, and requireActivity
        // would throw in that case.
        if (fragment.isAdded) {

            val config = ConfigUtils.chatConfig

                ?.aichat_entry_list

                ?.find { it.bizName == "goodsDetail" }

            // When no goodsDetail entry is configured, login is required and the URL passed on is
            // null.
            val needLogin = config == null || config.needLogin

            val csParam = CsParam(

                "goodsDetail",

                goodsId,

                pgType,

                skcPGs,

                shortUrl

            )

            EntranceHelper.goUrl(

                fragment.requireActivity(),

                csParam,

                needLogin,

                config?.url

            )

        }

    }

}
