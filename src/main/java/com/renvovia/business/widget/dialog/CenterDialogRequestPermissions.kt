/*
 * Centered popup that explains why a permission is needed, using the given string resource. Its
 * close button dismisses it. Its confirm button runs onConfirm and then dismisses it, both through
 * RequestPermissionsClickListener.
 */
package com.renvovia.business.widget.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.business.R
import com.renvovia.business.databinding.DialogRequestPermissionsBinding

class CenterDialogRequestPermissions(
    context: Context,
    private val messageResId: Int,
    internal val onConfirm: (() -> Unit?)?
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_request_permissions
    }

    override fun onCreate() {
        val binding = DialogRequestPermissionsBinding.bind(contentView)
        binding.tvContent.setText(messageResId)

        binding.ibClose.setOnClickListener(RequestPermissionsClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(RequestPermissionsClickListener(this, 1))
    }
}
