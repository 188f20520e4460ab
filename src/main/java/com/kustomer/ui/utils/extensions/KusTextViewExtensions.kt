package com.kustomer.ui.utils.extensions

import android.text.TextUtils
import android.widget.TextView

/** Text, spans included, that does not fit the view's lines ends with an ellipsis. */
internal fun TextView.ellipsizeSpannableTextView() {
    ellipsize = TextUtils.TruncateAt.END
}
