/*
 * Holds the binding of one payment sub-option row in the list.
 */
package com.renvovia.components.order.preview

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.CompOrderPreviewPaymentSubOptionItemBinding

class OrderPreviewPaymentSubOptionViewHolder(val binding: CompOrderPreviewPaymentSubOptionItemBinding) :
    RecyclerView.ViewHolder(binding.root)
