/*
 * Clips a CardView to a rounded rectangle whose four corners each take their own radius from XML
 * attributes, defaulting to 0, so unset corners stay square. init reads the radii once, and onDraw
 * rebuilds the clip path from the current drawing rect on every draw.
 */
package com.renvovia.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.renvovia.business.R

class RadiusCardView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyle: Int = 0
) : CardView(context, attrs, defStyle) {
   private val topStartRadius: Float
   private val topEndRadius: Float
   private val bottomStartRadius: Float
   private val bottomEndRadius: Float

   init {

      val typedArray = context.obtainStyledAttributes(attrs,
         R.styleable.RadiusCardView
      )
      topStartRadius =
         typedArray.getDimension(R.styleable.RadiusCardView_rcv_topStartRadius,
            0f
         )
      topEndRadius =
         typedArray.getDimension(R.styleable.RadiusCardView_rcv_topEndRadius,
            0f
         )
      bottomStartRadius =
         typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomStartRadius,
            0f
         )
      bottomEndRadius =
         typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomEndRadius,
            0f
         )

      // Replaces the card's own background with a colorless drawable so only the clip shapes the
      // corners; a non-null background also keeps onDraw from being skipped.
      setBackground(ColorDrawable())
      typedArray.recycle()
   }

   private val rectF
      get() = RectF(Rect().apply(::getDrawingRect))

   override fun onDraw(canvas: Canvas) {
      Path().apply {
         // addRoundRect takes x/y pairs clockwise from top-left, so start maps to left and end to
         // right.
         addRoundRect(
            rectF, arrayOf(
               topStartRadius, topStartRadius,
               topEndRadius, topEndRadius,
               bottomEndRadius, bottomEndRadius,
               bottomStartRadius, bottomStartRadius
            ).toFloatArray(), Path.Direction.CW
         )
      }.let {
         canvas.clipPath(it, Region.Op.INTERSECT)
      }

      super.onDraw(canvas)
   }

}
