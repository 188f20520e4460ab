/*
 * Parcelable upgrade record holding the prompt texts, image material, platform and type, with a
 * helper that tells forced upgrades apart.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade.dto

import android.os.Parcelable
import androidx.annotation.Keep
import com.renvovia.business.body.common.ImageCommonBody
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppUpgradeInfo(
    val buttonTextLater: String?,
    val buttonTextUpgrade: String?,
    val description: String?,
    val material: ImageCommonBody?,
    val platform: Int?,
    val title: String?,
    val type: Int?
) : Parcelable {

    /**
     * Only type 0 counts as forced; null or any other value, such as 1, gives false.
     */
    fun isForceUpgrade(): Boolean = type != null && type == 0
}
