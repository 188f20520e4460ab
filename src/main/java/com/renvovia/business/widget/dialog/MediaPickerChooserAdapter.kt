/*
 * RecyclerView adapter that turns each string into one text row. A tap on a row reports that row's
 * index and text to the listener registered through setItemClickListener.
 */
package com.renvovia.business.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.databinding.DialogMediaPickerChooserItemBinding

class MediaPickerChooserAdapter(
    private val context: Context,
    private val dataArray: List<CharSequence>
) : RecyclerView.Adapter<MediaPickerChooserViewHolder>() {

    /**
     * Readable from outside but only set through setItemClickListener; while it is null, taps do
     * nothing.
     */
    var itemClickListener: ((Int, CharSequence?) -> Unit)? = null
        private set

    override fun getItemCount(): Int {
        return dataArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPickerChooserViewHolder {
        return MediaPickerChooserViewHolder(
            DialogMediaPickerChooserItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MediaPickerChooserViewHolder, position: Int) {
        val item = dataArray[position]
        holder.binding.tvItem.text = item
        // The click lambda captures the position and item at bind time, and RecyclerView rebinds
        // the row whenever it is reused for another entry.
        holder.binding.tvItem.setOnClickListener {
            itemClickListener?.invoke(position, item)
        }
    }

    fun setItemClickListener(listener: (Int, CharSequence?) -> Unit) {
        itemClickListener = listener
    }
}
