/*
 * Handles clicks on the detail page's popup-related views by a type code, and owner and payload
 * mean different things for each code. Code 0 opens the share popup, 1 opens the TordeRa popup,
 * and 2 and 3 pass a button to the fragment's tracking helpers. Any other code treats the owner as
 * the new-customer popup and the payload as the V2 fragment.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.c_2
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType
import com.renvovia.android.infrastructure.component.biz.pop.DetailNewCustomerPop
import com.renvovia.android.infrastructure.component.biz.widget.SharePopupView
import com.renvovia.business.bean.sku.AddBagButton
import com.renvovia.business.body.share.ShareDialogBean
import app.device.EnvManager
import albedor.EventTracker
import app.goods.tordera.TordeRaDataBean

class PopupClickListener(
    private val owner: LifecycleOwner,
    private val payload: Any?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts owner and payload without checks, so pairing a code with the wrong
        // classes throws.
        when (type) {
            0 -> {
                val fragment = owner as GoodsDetailFragment
                // A true result from c_2.p(500) ends the click with nothing tracked or shown.
                if (c_2.p(500)) return

                EventTracker.trackClick("GOODS:${fragment.goodsId}", "button:share")

                // The new list holds the same bean objects, so setting vid to the fragment's
                // colorId also changes the beans inside payload.
                val popupBeans = ArrayList<ShareDialogBean>((payload as ArrayList<ShareDialogBean>).size).apply {
                    for (bean in payload) {
                        bean.vid = fragment.colorId
                        add(bean)
                    }
                }

                SharePopupView(
                    fragment.requireContext(),
                    popupBeans,
                    fragment.extendInfo,
                    null,
                    20
                ).apply {
                    // Share events go back to the fragment through DetailsActionListener with code
                    // 6.
                    shareListener = DetailsActionListener(fragment, 6)
                    popupInfo = PopupInfo().apply {
                        a = true
                        b = true
                        c = true
                        d = null
                        e = null
                        h = 15f
                        i = false
                        k = null
                        m = true
                        n = true
                        o = false
                        p = false
                        q = false
                        r = false
                        val type = PopupType.Center
                    }
                    show()
                }
            }

            1 -> (owner as GoodsDetailFragment).openTordeRaPop(
                payload as TordeRaDataBean
            )

            2 -> GoodsDetailFragment.trackSoldOutClick(
                owner as GoodsDetailFragment,
                payload as AddBagButton
            )

            3 -> GoodsDetailFragmentV2.trackAddBagClick(
                owner as GoodsDetailFragmentV2,
                payload as AddBagButton
            )

            else -> {
                val popup = owner as DetailNewCustomerPop
                val fragment = payload as GoodsDetailFragmentV2

                // The popup is dismissed first; InitTaskRunnable with code 2 then runs 200 ms
                // later on the main handler instead of inside this click.
                popup.dismiss()

                EnvManager.mainHandler.postDelayed(
                    InitTaskRunnable(fragment, 2),
                    200L
                )
            }
        }
    }
}
