package com.kustomer.ui.ui.kb.itemview

import com.kustomer.core.models.kb.KusKbCategory

/** Told when a knowledge-base category row is tapped. */
interface KbCategoryItemListener {
    fun onClick(category: KusKbCategory)
}
