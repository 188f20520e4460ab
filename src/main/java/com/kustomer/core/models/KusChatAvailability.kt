package com.kustomer.core.models

/**
 * Whether customer chat can be used now: online, outside business hours, or switched off.
 */
enum class KusChatAvailability {
    KUS_ONLINE,
    KUS_OFFLINE,
    KUS_DISABLED,
}
