package com.renvovia.android.infrastructure.component.biz.rate.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One page of the rate pop: its texts, the comment hint, the content picture and the pictures of
 * the good/bad buttons. [extra] is sent by the server and not shown.
 */
@Keep
@Parcelize
data class RatePageData(
    val header: String?,
    val content: String?,
    val rejectButton: String?,
    val acceptButton: String?,
    val inputPrompt: String?,
    val contentPic: String?,
    val badButtonPic: String?,
    val goodButtonPic: String?,
    val extra: String?,
) : Parcelable
