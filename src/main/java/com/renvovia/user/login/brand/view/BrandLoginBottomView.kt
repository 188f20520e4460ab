/*
 * Shows a row of third-party login icons built from a list of type values, and can later show or
 * hide the Renvovia one. setThirdLogoVisible rebuilds the row on each call. Each icon gets a
 * LoginBottomClickListener with its own index and a tag holding its type value. setRenvoviaVisible
 * finds icons by that tag, so it must follow setThirdLogoVisible.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.AppUtils
import com.renvovia.user.R
import com.renvovia.user.login.brand.type.LoginBindType
import java.lang.ref.WeakReference

class BrandLoginBottomView : FrameLayout {
    var onLoginWithRenvoviaListener : ThirdPartyClickListener ?= null
    var mOnThirdLoginClickListener : ThirdPartyAccountListener ?= null
    /**
     * Emptied and refilled on each setThirdLogoVisible call.
     */
    private val iconLayout : LinearLayout

    constructor(context : Context) : super(context){
        WeakReference(context)
        val view = LayoutInflater.from(context).inflate(R.layout.view_login_bottom_layout, this, true)
        iconLayout = view.findViewById(R.id.ll_icon_facebook_google)
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs){
        WeakReference(context)
        val view = LayoutInflater.from(context).inflate(R.layout.view_login_bottom_layout, this, true)
        iconLayout = view.findViewById(R.id.ll_icon_facebook_google)
    }

    fun setThirdLogoVisible(thirdLoginTypeList : List<Int>?){
        // Clearing first makes repeated calls replace the icons; a null list leaves the row empty,
        // and values matching no type are skipped.
        iconLayout.removeAllViews()
        thirdLoginTypeList?.apply {
            // Icons appear in list order, and a type listed twice gets two icons.
            for (type in this){
                if (type == LoginBindType.FACEBOOK.value){
                    ImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(com.google.firebase.b_2.g(context, 35.0f),com.google.firebase.b_2.g(context, 35.0f))
                        setImageResource(com.renvovia.theme.R.drawable.thm_facebook_icon)
                        // Each icon passes a fixed index to LoginBottomClickListener: Facebook 0,
                        // Google 1, Renvovia 2. The three icons differ only in this index and their
                        // image.
                        setOnClickListener(LoginBottomClickListener(this@BrandLoginBottomView,
                            DEFAULT_STATE
                        ))
                        iconLayout.addView(this)
                        // The tag holds the type value so setRenvoviaVisible can find this icon
                        // later.
                        tag = type
                    }
                }else if (type == LoginBindType.GOOGLE.value){
                    ImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(com.google.firebase.b_2.g(context, 35.0f),com.google.firebase.b_2.g(context, 35.0f))
                        setImageResource(com.renvovia.theme.R.drawable.thm_google_icon)
                        setOnClickListener(LoginBottomClickListener(this@BrandLoginBottomView,
                            DEFAULT_STATE +1
                        ))
                        iconLayout.addView(this)
                        tag = type
                    }
                }else if (type == LoginBindType.RENVOVIA.value && AppUtils.isAppVersionSupported(context.packageManager)){
                    ImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(com.google.firebase.b_2.g(context, 35.0f),com.google.firebase.b_2.g(context, 35.0f))
                        setImageResource(com.renvovia.theme.R.drawable.thm_renvovia_icon)
                        setOnClickListener(LoginBottomClickListener(this@BrandLoginBottomView,
                            DEFAULT_STATE +2
                        ))
                        iconLayout.addView(this)
                        tag = type
                    }

                    tag = type
                }
            }
        }
    }

    /**
     * Acts only on icons already built by setThirdLogoVisible, so call it after that. When no
     * Renvovia icon was added, this does nothing.
     */
    fun setRenvoviaVisible(isShowRenvovia : Boolean){
        // Every child is checked, so duplicate Renvovia icons all change together.
        for (i in 0 until iconLayout.childCount){
            val childAt = iconLayout.getChildAt(i)
            // The tag holds a boxed Int, and == compares it by value with the type value.
            if (childAt.tag == LoginBindType.RENVOVIA.value){
                childAt.visibility = if (isShowRenvovia) VISIBLE else GONE
            }
        }
    }

    companion object {
        /**
         * All three click indexes are offsets from this base, so changing it shifts them together.
         */
        const val DEFAULT_STATE = 0
    }
}
