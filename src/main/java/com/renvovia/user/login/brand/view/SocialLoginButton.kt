/*
 * Frame that inflates a fixed layout once and holds its logo, label and last-login marker, with
 * setters to change each.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvovia.user.R

class SocialLoginButton @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    private val logoView: ImageView
    private val nameView: TextView
    private val lastLoginView: TextView

    /**
     * The three child views are looked up once here, and every setter uses these references.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_social_login_button, this, true)
        logoView = view.findViewById(R.id.img_logo)
        nameView = view.findViewById(R.id.tv_name)
        lastLoginView = view.findViewById(R.id.tv_last_login)
    }

    /**
     * GONE is used instead of INVISIBLE, so a hidden marker takes no space in the layout.
     */
    fun setLastLoginVisible(visible: Boolean) {
        lastLoginView.visibility = if (visible) VISIBLE else GONE
    }

    fun setLogo(resId: Int) {
        logoView.setImageResource(resId)
    }

    fun setText(text: String) {
        nameView.text = text
    }

}
