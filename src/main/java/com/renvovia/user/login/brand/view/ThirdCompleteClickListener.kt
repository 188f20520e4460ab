/*
 * Routes a click by action: 0 does nothing, 1 calls the do-not-remind listener, and any other
 * value notifies the confirm listener. A null listener ignores the click.
 */
package com.renvovia.user.login.brand.view

import android.view.View

//第三方补全信息浮层点击
class ThirdCompleteClickListener(private val floatView: BrandThirdCompleteBottomFloatView, private val action:Int): View.OnClickListener  {
    override fun onClick(v: View) {
        when (action) {
            0 -> {} // 无操作
            1 -> floatView.mOnDoNotRemindClickListener?.onValidated()
            else -> floatView.mOnConfirmClickListener?.notifyChanged()
        }
    }
}
