package com.dranebex.ui.ui.chat.itemview

import com.dranebex.core.models.chat.KusMLLChild

/** Told when an option of a multi-level list is tapped. */
interface MLLClickListener {
    fun mllClicked(child: KusMLLChild)
}
