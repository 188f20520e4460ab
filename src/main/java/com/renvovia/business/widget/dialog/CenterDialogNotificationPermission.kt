package com.renvovia.business.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.databinding.DialogCenterNotificationPermissionBinding

/**
 * Asks the user to turn notifications on: the configured picture, "turn on" opens the app's
 * notification settings, the close button only dismisses.
 */
class CenterDialogNotificationPermission(
    context: Context,
    private val resource: MediaCommonBody,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogCenterNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        Glide.with(binding.ivTitle).load(resource.url).into(binding.ivTitle)
        binding.btnTurnOn.setOnClickListener(PushReminderClickListener(this, 0))
        binding.ibClose.setOnClickListener(PushReminderClickListener(this, 1))
    }
}
