/*
 * Holds the inflated split-code item binding so the adapter can reach tvCode when binding rows.
 */
package ui.barcode

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.components.databinding.LokiItemPaymentTicketBarcodeSplitCodeBinding

class BarcodeSplitCodeViewHolder(val binding: LokiItemPaymentTicketBarcodeSplitCodeBinding) : RecyclerView.ViewHolder(binding.root)
