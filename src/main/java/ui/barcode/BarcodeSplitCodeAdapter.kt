/*
 * Binds a list of code strings to rows inflated from the split-code item layout, one row per
 * entry, setting each row's tvCode text to the string at its position.
 */
package ui.barcode

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.components.databinding.LokiItemPaymentTicketBarcodeSplitCodeBinding

class BarcodeSplitCodeAdapter(val codes: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return codes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a
        // BarcodeSplitCodeViewHolder.
        holder as BarcodeSplitCodeViewHolder
        holder.binding.tvCode.text = codes[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BarcodeSplitCodeViewHolder(LokiItemPaymentTicketBarcodeSplitCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
