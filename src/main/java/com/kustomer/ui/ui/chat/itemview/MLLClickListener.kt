package com.kustomer.ui.ui.chat.itemview

import com.kustomer.core.models.chat.KusMLLChild

/** Told when an option of a multi-level list is tapped. */
interface MLLClickListener {
    fun mllClicked(child: KusMLLChild)
}
