/*
 * Handles the two promotion banner clicks by type. Type 0 closes the banner: it hides the binder's
 * promoteBanner view at once, sends the close request in the binder's coroutine scope and
 * dispatches a click event through NBManager. Any other type navigates to the banner's jumpUrl
 * through RouterHelper, but only when c_2.p(500) returns false. detail may be null, in which case
 * the tracking fields become empty strings and a null jumpUrl is passed to the router.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import androidx.core.view.isVisible
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.body.details.DetailsMainDataResponseNew.PromoteBannerDetail
import com.renvovia.library.bean.NbEventBean
import kotlinx.coroutines.launch
import jp.RouterHelper

class PromoteBannerClickListener(
    private val owner: PromoteBannerBinder,
    private val detail: PromoteBannerDetail?,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type){
            // close button: hide the banner, notify the server and track the click
            0 -> {
                owner.promoteBanner.isVisible = false
                // runCatching swallows any failure of the close request, so the banner stays
                // hidden locally whatever the server result.
                owner.scope.launch {
                    runCatching {
                        GoodsDomainImpl.closeDetailPromoteBanner()
                    }
                }
                NBManager.getInstance().dispatchEvent(
                    owner.pager,
                    NbEventBean(
                        "click",
                        extend = mapOf<String, Any?>("elementName" to "btn:close", "area" to "detail:img:banner"),
                        code = "app-e0d43519"
                    ).apply {
                        goodsId = owner.goodsId?.toString()
                        // extend is reassigned after construction with the same two keys plus
                        // imgUrl and jumpUrl, using empty strings when either is missing.
                        extend = mapOf(
                            "elementName" to "btn:close",
                            "area" to "detail:img:banner",
                            "imgUrl" to (detail?.img ?: ""),
                            "jumpUrl" to (detail?.jumpUrl?:"")
                        )
                    }
                )
            }

            // banner image: open its link
            else -> {
                if (!com.google.android.play.core.appupdate.c_2.p(500)) {
                    RouterHelper.navigate(
                        owner.context,
                        detail?.jumpUrl,
                    )
                }
            }
        }
    }
}
