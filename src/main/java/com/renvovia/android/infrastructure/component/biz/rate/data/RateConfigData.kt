package com.renvovia.android.infrastructure.component.biz.rate.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** Whether the rate pop may show now, and the pages it shows. */
@Keep
data class RateConfigData(val canPop: Boolean, val popTemplate: RatePopTemplate?) {

    /** The option page (good or bad) and the page shown once the user picked one. */
    @Keep
    @Parcelize
    data class RatePopTemplate(val optionPop: RatePageData?, val surePop: RatePageData?) : Parcelable
}
