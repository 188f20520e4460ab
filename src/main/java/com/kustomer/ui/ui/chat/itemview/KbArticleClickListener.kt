package com.kustomer.ui.ui.chat.itemview

import com.kustomer.core.models.kb.KusKbArticle

/** Told when the customer opens an article suggested in the chat. */
interface KbArticleClickListener {
    fun kbArticleClicked(article: KusKbArticle)
}
