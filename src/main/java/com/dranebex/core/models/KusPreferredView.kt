package com.dranebex.core.models

/** The screen the chat opens on. */
enum class KusPreferredView {
    DEFAULT,
}
