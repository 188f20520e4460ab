package com.kustomer.ui.utils.extensions

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/** The time of day of these epoch milliseconds, in the device's 12- or 24-hour format. */
internal fun Long.asMessageTimestampText(context: Context): String =
    DateFormat.getTimeFormat(context).format(Date(this))
