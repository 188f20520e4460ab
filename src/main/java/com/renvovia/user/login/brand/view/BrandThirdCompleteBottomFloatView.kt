/*
 * A bottom panel with a check box, a tip line and two buttons. Button clicks go to callbacks that
 * callers assign to the public fields. The setter methods only change what the panel shows, and
 * never call those callbacks.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renvovia.user.databinding.ViewThirdCompleteBottomFloatLayoutBinding

import app.callback3.ExpandAreaRunnable
import app.callback3.ExpandedTouchDelegate

class BrandThirdCompleteBottomFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding: ViewThirdCompleteBottomFloatLayoutBinding
    var mOnDoNotRemindClickListener: BrandValidationCallback? = null
    var mOnConfirmClickListener: BrandEditCallback? = null

    // The check box listener is never kept; it always reads as null
    var mOnCbCheckClickListener: CbCheckClickListener?
        get() = null
        set(value) {}

    init {
        binding = ViewThirdCompleteBottomFloatLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        val checkBox = binding.cbCheck

        val parentView = checkBox.parent
        // Posting delays ExpandAreaRunnable until the check box is attached, which has not
        // happened yet while init runs.
        if (parentView is ViewGroup) {
            // 确保父类的TouchDelegate
            if (parentView.touchDelegate == null) {
                // This line is reached only when the parent has no delegate, so an existing one is
                // kept rather than replaced.
                parentView.touchDelegate = ExpandedTouchDelegate(checkBox)
            }
            // 异步更新View
            checkBox.post(ExpandAreaRunnable(parentView, checkBox, 12, 12))
        }

        checkBox.setOnClickListener {
            mOnCbCheckClickListener?.onCheckClick(checkBox.isChecked)
        }

        // If a listener is left null, the matching button does nothing.
        binding.doRemindButton.setOnClickListener { mOnDoNotRemindClickListener?.onValidated() }
        binding.confirmButton.setOnClickListener { mOnConfirmClickListener?.notifyChanged() }
    }

    fun setDoRemindVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the button gives up its space in the layout.
        binding.doRemindButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCheckBoxState(checked: Boolean) {
        // setChecked fires no click, so this does not reach the check box click handler.
        binding.cbCheck.setChecked(checked)
    }

    fun setCheckTip(tipStr: String) {
        binding.tvCheckTip.text = tipStr

    }

}
