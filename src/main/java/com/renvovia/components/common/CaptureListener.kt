package com.renvovia.components.common

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.LokiItemCommonDialogBinding

/**
 * A button row of the common dialog.
 */
class CaptureListener(val binding: LokiItemCommonDialogBinding) : RecyclerView.ViewHolder(binding.root)
