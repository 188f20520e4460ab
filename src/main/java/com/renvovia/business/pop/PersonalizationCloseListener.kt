/*
 * Handles a click that closes the personalization guide. When the listener was built with action 0
 * and a stored response exists, it sends the stored ad, product and marketing flags back unchanged
 * with the close-guide operate type. It passes PersonalizationCloseAction as the success callback.
 */
package com.renvovia.business.pop

import android.view.View
import com.renvovia.business.body.user.OperateType
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.body.user.Scene

class PersonalizationCloseListener(
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than 0 ignores the click. Without a stored response no request is sent.
        when (action) {
            0 -> {
                // get latest response
                if (BottomPopHelper.loadResponse() != null) {
                    BottomPopHelper.updatePersonalization(
                        body = PersonalizationUpdateRequest(
                            adPersonalizationEnable = BottomPopHelper.loadResponse()!!.adPersonalizationEnable,
                            productPersonalizationEnable = BottomPopHelper.loadResponse()!!.productPersonalizationEnable,
                            marketingNotificationEnable = BottomPopHelper.loadResponse()!!.marketingNotificationEnable,
                            scene = Scene.MARKETING_NOTIFICATION_GUIDE.value,
                            operateType = OperateType.CLOSE_GUIDE.value
                        ),
                        onSuccess = PersonalizationCloseAction
                    )
                }
            }
            else -> {}
        }
    }
}
