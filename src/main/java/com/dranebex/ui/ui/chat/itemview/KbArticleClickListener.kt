package com.dranebex.ui.ui.chat.itemview

import com.dranebex.core.models.kb.KusKbArticle

/** Told when the customer opens an article suggested in the chat. */
interface KbArticleClickListener {
    fun kbArticleClicked(article: KusKbArticle)
}
