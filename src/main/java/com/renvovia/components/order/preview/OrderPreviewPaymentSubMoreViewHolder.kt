/*
 * Holds the binding of the "more" row in the payment sub-option list for click handling.
 */
package com.renvovia.components.order.preview

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.CompOrderPreviewPaymentSubMoreItemBinding

class OrderPreviewPaymentSubMoreViewHolder(val binding: CompOrderPreviewPaymentSubMoreItemBinding) :
    RecyclerView.ViewHolder(binding.root)
