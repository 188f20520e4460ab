/*
 * Base for chat message templates, where subtypes supply body and actions and share type, id and
 * metadata.
 */
package com.kustomer.core.models.chat

internal sealed class KusMessageTemplate(
        val templateType: String,
        @Transient var id: String = "",
        var meta: KusMessageTemplateMetaData? = null
) {
    abstract val messageBody: String
    abstract val messageActions: Any?
}
