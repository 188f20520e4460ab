package com.renvovia.business.widget.dialog

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.databinding.DialogMediaPickerChooserItemBinding

/**
 * One row of the media picker chooser list.
 */
class MediaPickerChooserViewHolder(val binding: DialogMediaPickerChooserItemBinding) : RecyclerView.ViewHolder(binding.root)
