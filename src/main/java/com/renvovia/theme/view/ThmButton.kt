/*
 * Inflates the button layout into itself and copies the android:text attribute into its text view
 * once, at construction. The two shorter constructors pass null attributes and style 0 on to the
 * main one.
 */
package com.renvovia.theme.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvovia.theme.databinding.ThmButtonBinding

/**
 * A theme button: a text (android:text) with a forward arrow. Subclasses set the colours.
 */
open class ThmButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val binding = ThmButtonBinding.inflate(LayoutInflater.from(context), this)
        // The attribute array has one entry, so index 0 below is android:text. Passing
        // defStyleAttr lets a theme style supply the text, and a missing value yields null.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), defStyleAttr, 0)
        binding.tvText.text = typedArray.getText(0)
        // Recycling must come after the last read from the typed array.
        typedArray.recycle()
    }
}
