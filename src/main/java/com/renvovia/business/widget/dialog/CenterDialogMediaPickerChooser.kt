/*
 * Centered popup that shows an optional title and a list of choices. Each choice is rendered by
 * MediaPickerChooserAdapter. Tapping a choice reports its position and text to optionClickListener
 * and then closes the dialog. The close button only dismisses.
 */
package com.renvovia.business.widget.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.business.R
import com.renvovia.business.databinding.DialogMediaPickerChooserBinding
import app.decoration.LinearSpacingDecoration

class CenterDialogMediaPickerChooser(
    context: Context,
    private val title: String?,
    private val options: List<CharSequence>?
) : CenterPopupView(context) {
    /**
     * Called with the tapped row's index and text; it should be set before the user taps, because
     * it is read at tap time.
     */
    private var optionClickListener: ((Int, CharSequence?) -> Unit)? = null

    /**
     * Built lazily because contentView exists only after the popup has inflated its layout.
     */
    private val binding by lazy { DialogMediaPickerChooserBinding.bind(contentView) }

    /**
     * With no title and no options, the dialog shows an empty title and no list.
     */
    constructor(context: Context) : this(context, null, null)

    override fun getImplLayoutId(): Int = R.layout.dialog_media_picker_chooser

    override fun onCreate() {
        binding.ibClose.setOnClickListener { dismiss() }
        binding.tvTitle.text = title
        // When options is null, no adapter, layout manager or spacing is attached to the list.
        options?.let {
            val adapter = MediaPickerChooserAdapter(context, it)
            adapter.setItemClickListener { position, text ->
                optionClickListener?.invoke(position, text)
                dismiss()
            }
            binding.rvOptions.adapter = adapter
            binding.rvOptions.layoutManager = LinearLayoutManager(context)
            binding.rvOptions.addItemDecoration(
                LinearSpacingDecoration(context, 14)
            )
        }
    }

    fun setOnItemClickListener(listener: (Int, CharSequence?) -> Unit) {
        this.optionClickListener = listener
    }
}
