package com.dranebex.ui.ui.kb.itemview

import com.dranebex.core.models.kb.KusKbArticle

/** Told when a knowledge-base article row is tapped. */
interface KbArticleItemListener {
    fun onClick(article: KusKbArticle)
}
