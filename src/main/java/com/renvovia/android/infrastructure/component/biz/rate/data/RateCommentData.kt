package com.renvovia.android.infrastructure.component.biz.rate.data

import androidx.annotation.Keep

/** The server's answer to a posted rate comment; it carries no fields the app reads. */
@Keep
class RateCommentData
