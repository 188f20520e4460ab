package com.dranebex.ui.ui.kb.itemview

import com.dranebex.core.models.kb.KusKbCategory

/** Told when a knowledge-base category row is tapped. */
interface KbCategoryItemListener {
    fun onClick(category: KusKbCategory)
}
