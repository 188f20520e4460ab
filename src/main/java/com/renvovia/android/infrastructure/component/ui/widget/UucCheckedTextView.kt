/*
 * Text view with preset looks: 12sp centred text, the ui_component_color_black_white color state
 * list, a rounded border background, horizontal relative padding of b_2.h(context, 10), and no
 * vertical or font padding. These are set in init, after the superclass has applied XML
 * attributes, so they replace matching values given in layout XML.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R

class UucCheckedTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

  init {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    gravity = Gravity.CENTER

    setTextColor(AppCompatResources.getColorStateList(context, R.color.ui_component_color_black_white))
    setBackgroundResource(R.drawable.ui_component_round_broder_text)

    val contentPadding = b_2.h(context, 10)
    setPaddingRelative(contentPadding, 0, contentPadding, 0)
    includeFontPadding = false
  }
}
