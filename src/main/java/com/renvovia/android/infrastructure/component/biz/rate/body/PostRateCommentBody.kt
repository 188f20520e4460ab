package com.renvovia.android.infrastructure.component.biz.rate.body

import androidx.annotation.Keep

/** A rate comment the user wrote, with the extension fields of the page that asked for it. */
@Keep
data class PostRateCommentBody(val content: String?, val commentExtend: Map<String, Any>?)
