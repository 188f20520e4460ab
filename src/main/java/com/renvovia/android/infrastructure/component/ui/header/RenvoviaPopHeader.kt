/*
 * Card-style header whose back icon, close icon and title are reached through a view binding.
 * Callers attach click listeners and set the text. Measuring keeps the width from the normal pass
 * but always sets the height to b_2.h(context, 53).
 */
package com.renvovia.android.infrastructure.component.ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.databinding.UiComponentRenvoviaPopHeaderBinding

/**
 * Common pop header view
 */
class RenvoviaPopHeader : CardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The binding is created on first use because bind looks up child views under this card. Those
     * children must already exist by the time any accessor below reads it.
     */
    private val bindingLazy = lazy { UiComponentRenvoviaPopHeaderBinding.bind(this) }

    private val binding: UiComponentRenvoviaPopHeaderBinding by bindingLazy

    val leftView: ImageView
        get() = binding.ivBack

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the height is replaced after the CardView pass, so a wrap_content or match_parent
        // height given in layout XML has no effect here.
        setMeasuredDimension(measuredWidth, b_2.h(context, 53))
    }

    fun setLeftClickListener(listener: View.OnClickListener?) {
        binding.ivBack.setOnClickListener(listener)
    }

    fun setRightClickListener(listener: View.OnClickListener?) {
        binding.ivClose.setOnClickListener(listener)
    }

    fun setTitle(text: CharSequence) {
        binding.tvTitle.text = text
    }

}
