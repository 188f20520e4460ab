/*
 * Holds one promotion row by inflating its layout into this frame. GetItForPopupView sets the
 * row's texts and images through binding.
 */
package com.renvovia.details.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvovia.details.databinding.DetailsGetItPromoteItemBinding

class GetItPromoteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = DetailsGetItPromoteItemBinding.inflate(LayoutInflater.from(context), this)

    companion object {

    }

}
