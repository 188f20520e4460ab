/*
 * Inflates the login buttons layout, underlines its change-login-type text, and routes that text's
 * clicks through a ClickDispatcher built with this view and 14. Both constructors repeat the same
 * setup, so a change to one must be made in the other. setTvChangeLoginTypeContent replaces that
 * text's content.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvovia.details.widget.ClickDispatcher
import com.renvovia.user.databinding.ViewLoginXButtonsLayoutBinding

/**
 * 登录品牌化界面 - 登录按钮视图类
 */
class XLoginButtonsView : FrameLayout {

    // 登录方式切换监听器
    var onLoginTypeChangeListener: BrandViewListener? = null

    // 绑定对象
    var binding: ViewLoginXButtonsLayoutBinding? = null

    constructor(context: Context) : super(context) {
        // 绑定xml布局文件
        binding = ViewLoginXButtonsLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // 设置切换文本
        binding?.tvChangeLoginType?.run {
            // 设置文本样式
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            // Assigning paintFlags replaces every earlier flag, so anti-aliasing is turned on
            // again after the underline is set.
            paint.isAntiAlias = true
        }
        // 监听切换登录方式的点击事件
        binding?.tvChangeLoginType?.setOnClickListener(ClickDispatcher(this, 14))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 绑定xml布局文件
        binding = ViewLoginXButtonsLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // 设置文本样式
        binding?.tvChangeLoginType?.run {
            // 设置文本样式
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        // 监听切换登录方式的点击事件
        binding?.tvChangeLoginType?.setOnClickListener(ClickDispatcher(this, 14))
    }

    /**
     * 设置切换文本的内容
     * @param content 文本内容
     */
    fun setTvChangeLoginTypeContent(content: String) {
        // binding is nullable, so this call does nothing if binding has been set to null.
        binding?.tvChangeLoginType?.run {
            text = content
        }
    }
}
