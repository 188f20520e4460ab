package com.renvovia.components.order.preview

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.CompOrderPreviewPaymentMoreSubOptionItemBinding

/**
 * A row of the "more" payment sub-option list.
 */
class FocusChangeListener2(val binding: CompOrderPreviewPaymentMoreSubOptionItemBinding) :
    RecyclerView.ViewHolder(binding.root)
