/*
 * Cart entry widget that inflates its binding into itself and shows an item count in one of two
 * text views, chosen by a flag read once at construction. In the newer style the icon is swapped
 * and the count goes in the right-side text, whose start margin depends on the count's length.
 * Otherwise the count goes in the main entrance text and the right text stays hidden.
 */
package com.renvovia.android.infrastructure.component.biz.cart

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.BaseModuleCartEntranceBinding
import com.renvovia.android.infrastructure.component.ui.R
import w7.EyesUtil

class CartEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding : BaseModuleCartEntranceBinding = BaseModuleCartEntranceBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set only in init, so later results of isEnabled do not change an existing view.
     */
    var newCartStyle = false

    init {
        newCartStyle = EyesUtil.isEnabled("cart_addtocart_update")
        if(newCartStyle){
            binding.cartEntranceIcon.setImageResource(R.drawable.ui_component_icon_cart)
        }
        binding.run {
            // Keeps the count text laid out left to right even when the layout direction is right
            // to left.
            cartRightText.textDirection = View.TEXT_DIRECTION_LTR
            cartRightText.typeface= Typeface.DEFAULT
        }
    }

    /**
     * Hides both count views; showCartNum makes one visible again.
     */
    fun hideCartTexts() {
        binding.cartEntranceText.visibility = View.GONE
        binding.cartRightText.visibility = View.GONE
    }

    fun showCartNum(num:String){
        if(newCartStyle){
            val params = binding.cartRightText.layoutParams as ViewGroup.MarginLayoutParams
            // Example: "100" has 3 characters and gets b_2.h(context,12), while "99" gets
            // b_2.h(context,18).
            if(num.length>2) params.marginStart = b_2.h(context,12)
            else params.marginStart = b_2.h(context,18)
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // is applied.
            binding.cartRightText.layoutParams = params
            binding.run {
                cartEntranceText.visibility = View.GONE
                cartRightText.visibility = View.VISIBLE
                cartRightText.text = num
            }
        }else{
            binding.run {
                cartEntranceText.visibility = View.VISIBLE
                cartRightText.visibility = View.GONE
                cartEntranceText.text = num
            }
        }
    }
}
