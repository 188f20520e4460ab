/*
 * Orders messages by createdAt when positive, otherwise importedAt: createdAt 0 with importedAt
 * 500 sorts after createdAt 300. A null createdAt throws.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.chat.KusChatMessage
import kotlin.comparisons.compareValues

class SortAndReturnMessagesComparator : Comparator<KusChatMessage> {
    override fun compare(
        o1: KusChatMessage,
        o2: KusChatMessage,
    ): Int =
        compareValues(
            if (o1.createdAt!! > 0) o1.createdAt else o1.importedAt,
            if (o2.createdAt!! > 0) o2.createdAt else o2.importedAt,
        )
}
