package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.context.AppUtils
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R

/**
 * 登录品牌化界面 - Refer code输入视图类
 */
class LoginBrandReferCodeView : FrameLayout {
    // Refer code输入框
    private val referCodeEdit: BrandLimitedEditText

    // Pager对象
    var mPage: Pager? = null

    // 来源页面
    var sourcePage: SourcePageType? = null

    //Fragment对象
    var fragment: Fragment? = null

    /**
     * 构造函数
     *
     * @param context Context
     */
    constructor(context: Context) : super(context) {
        // 设置布局文件
        LayoutInflater.from(context).inflate(R.layout.view_refer_code_layout, this, true)
        // 初始化视图
        referCodeEdit = findViewById(R.id.et_refer_code)
        // 设置焦点监听
        referCodeEdit.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            this.onFocusChanged(
                v as BrandLimitedEditText?,
                hasFocus
            )
        }
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs 属性集
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 设置布局文件
        LayoutInflater.from(context).inflate(R.layout.view_refer_code_layout, this, true)
        // 初始化视图
        referCodeEdit = findViewById(R.id.et_refer_code)
        // 设置焦点监听
        referCodeEdit.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            this.onFocusChanged(
                v as BrandLimitedEditText?,
                hasFocus
            )
        }
    }

    /**
     * 获取Refer code输入框的内容
     */
    fun getReferCode(): String {
        // Returns the raw field text, untrimmed; an empty field gives an empty string.
        return referCodeEdit.text.toString()
    }

    /**
     * 设置Refer code输入框的内容
     */
    fun setReferCode(referCode: String?) {
        // Setting text does not change focus, so the background is not restyled here.
        referCodeEdit.setText(referCode)
    }

    /**
     * 输入框焦点监听
     *
     * @param view EditText
     * @param hasFocus 是否获得焦点
     */
    private fun onFocusChanged(view: BrandLimitedEditText?, hasFocus: Boolean) {
        // 设置焦点变化时的样式
        if (hasFocus) {
            // 获得焦点时,如果界面不是当前显示的界面，不处理
            if (fragment?.isResumed != true) {
                // Focus gained while the fragment is null or not resumed leaves the background
                // unchanged, so the owner must set fragment or the focus style never shows.
                return
            }
            // 获得焦点时,设置背景为获取焦点时的背景
            referCodeEdit.setBackgroundResource(R.drawable.et_brand_focus_bg)
        } else {
            // Any exception while reading or checking the text falls back to the error background.
            try {
                // 校验输入内容: the code is optional and has no format to check here, so an empty
                // field and a typed code both pass; only spaces alone do not.
                val isValidReferCode = AppUtils.isBlankOrNull(referCodeEdit.text) || !referCodeEdit.text.isNullOrBlank()
                // 校验通过,则设置为正常状态
                if (isValidReferCode) {
                    referCodeEdit.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                } else {
                    // 否则设置为错误状态
                    referCodeEdit.setBackgroundResource(R.drawable.et_brand_error_bg)
                }
            } catch (e: Exception) {
                // 异常,设置为错误状态
                e.printStackTrace()
                referCodeEdit.setBackgroundResource(R.drawable.et_brand_error_bg)
            }
        }
    }
}
