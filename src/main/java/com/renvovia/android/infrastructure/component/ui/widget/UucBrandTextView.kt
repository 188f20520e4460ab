/*
 * Text view that loads a brand font from the theme and turns on lining figures. When
 * EnvManager.isSavana returns true, the uuc_need_bold attribute chooses font_semibold or
 * font_regular; otherwise font_brand_styled is used. The attribute is resolved in the theme to a
 * font resource, which ResourcesCompat.getFont fetches and hands to BrandFontCallback(this).
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.renvovia.android.infrastructure.component.ui.R
import app.device.EnvManager

class UucBrandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  AppCompatTextView(context, attrs, defStyleAttr) {

  var needBold: Boolean = false

  init {
    val data = context.obtainStyledAttributes(attrs, R.styleable.UucBrandTextView)
    val bold = data.getBoolean(R.styleable.UucBrandTextView_uuc_need_bold, false)

    try {
      val attr = if (EnvManager.isSavana()) {
        if (bold) {
          R.attr.font_semibold
        } else {
          R.attr.font_regular
        }
      } else {
        R.attr.font_brand_styled
      }
      val outValue = TypedValue()
      // If the theme lacks the attribute, no font is requested and the default typeface stays; any
      // exception is printed and construction goes on.
      val found = context.theme.resolveAttribute(attr, outValue, true)
      if (found) {
        val callback = BrandFontCallback(this)
        ResourcesCompat.getFont(context, outValue.resourceId, callback, null)
      }
    } catch (e: Throwable) {
      e.printStackTrace()
    }

    // Use lining figures
    fontFeatureSettings = "lnum"

    data.recycle()
  }
}
