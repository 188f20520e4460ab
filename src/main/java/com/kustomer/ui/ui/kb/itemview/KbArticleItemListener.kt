package com.kustomer.ui.ui.kb.itemview

import com.kustomer.core.models.kb.KusKbArticle

/** Told when a knowledge-base article row is tapped. */
interface KbArticleItemListener {
    fun onClick(article: KusKbArticle)
}
