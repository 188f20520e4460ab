package com.kustomer.core.models

import android.os.Parcelable
import com.kustomer.core.models.chat.KusChatMessageDirection
import kotlinx.parcelize.Parcelize

/**
 * A message shown at the start of a new conversation, before anything is sent.
 */
@Parcelize
data class KusInitialMessage(
    val body: String,
    val direction: KusChatMessageDirection = KusChatMessageDirection.AGENT,
) : Parcelable
