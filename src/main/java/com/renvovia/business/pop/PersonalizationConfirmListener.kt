/*
 * Handles a confirm click on the personalization guide by resending the stored ad, product and
 * marketing flags unchanged with the update-status operate type; on success it runs
 * PersonalizationConfirmAction with the same activity.
 */
package com.renvovia.business.pop

import android.app.Activity
import android.view.View
import com.renvovia.business.body.user.OperateType
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.body.user.Scene

class PersonalizationConfirmListener(
    val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // get latest response
        if (BottomPopHelper.loadResponse() != null) {
            BottomPopHelper.updatePersonalization(
                body = PersonalizationUpdateRequest(
                    adPersonalizationEnable = BottomPopHelper.loadResponse()!!.adPersonalizationEnable,
                    productPersonalizationEnable = BottomPopHelper.loadResponse()!!.productPersonalizationEnable,
                    marketingNotificationEnable = BottomPopHelper.loadResponse()!!.marketingNotificationEnable,
                    scene = Scene.MARKETING_NOTIFICATION_GUIDE.value,
                    operateType = OperateType.UPDATE_STATUS.value
                ),
                onSuccess = PersonalizationConfirmAction(activity)
            )
        }
    }
}
