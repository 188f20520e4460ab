/*
 * Immutable data for one key-value action bar, built from display blocks.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

/**
 * Content values are untyped; each action entry is a string-keyed map of blocks.
 */
data class KeyValueActionBarDataBean(
    val title: DomBlock,
    val content: Map<String, Any>,
    val toast: DomBlock,
    val actions: List<Map<String, DomBlock>>,
)
