package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A form field title that marks a required field with a leading "*"; setNeedShowPrefix(false)
 * shows the title alone. The mark applies to text set after the call.
 */
class PrefixTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var hidePrefix = false

    fun setNeedShowPrefix(show: Boolean) {
        hidePrefix = !show
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(if (hidePrefix || text.isNullOrEmpty()) text else "*$text", type)
    }
}
