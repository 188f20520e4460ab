package com.kustomer.core.models

/** The screen the chat opens on. */
enum class KusPreferredView {
    DEFAULT,
}
