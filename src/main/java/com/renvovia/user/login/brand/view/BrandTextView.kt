/*
 * Styles a text view to match the brand input fields: the unfocused background, black text, the
 * brand hint colour, 12sp text, vertical centring, and padding and height taken from b_2.h. Setup
 * is split between init and the attribute constructor.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

import com.google.firebase.b_2
import com.renvovia.user.R

import androidx.core.content.ContextCompat as ColorCompat

class BrandTextView : AppCompatTextView {

    init {
        background = AppCompatResources.getDrawable(context, R.drawable.et_brand_un_focus_bg)
        setTextColor(android.graphics.Color.BLACK)
        setHintTextColor(ColorCompat.getColor(context, R.color.brand_text_hint_color))
        textSize = 12f
        gravity = Gravity.CENTER_VERTICAL
        setPaddingRelative(
            b_2.h(context, 10),
            0,
            b_2.h(context, 10),
            0
        )
        height = b_2.h(context, 36)
    }

    constructor(context: Context) : super(context)

    /**
     * The init block runs first, so the background chosen here replaces the one set there.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BrandTextView)
        // editable defaults to true; false picks the un-change background instead.
        background = if (array.getBoolean(R.styleable.BrandTextView_editable, true)) {
            AppCompatResources.getDrawable(context, R.drawable.et_brand_un_focus_bg)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.et_brand_un_change_bg)
        }
        array.recycle()
    }

}
