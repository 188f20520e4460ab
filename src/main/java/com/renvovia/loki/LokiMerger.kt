package com.renvovia.loki

import com.renvovia.loki.lopt.component.LokiDomComponent

/**
 * Merges a newly loaded part of a page into the page's component tree, so the tree keeps what is
 * on screen.
 */
internal class LokiMerger(private val lokiContext: LokiContext, rtl: Boolean) {

    /**
     * Each component of [incoming] (itself when it is [base], else its children) replaces the
     * content of the component of the same name under [base] - or adds its children after the
     * current ones when [append] - and its observers are told. A name that [base] lacks is added
     * as a new child of [base].
     */
    fun joinModel(base: LokiDomComponent, incoming: LokiDomComponent, append: Boolean) {
        val parts = if (incoming.name == base.name) listOf(incoming) else incoming.children
        for (part in parts) {
            val target = find(base, part.name)
            if (target == null) {
                base.children = base.children + part
            } else if (append) {
                target.append(part)
            } else {
                target.reset(part)
            }
            lokiContext.performDomComponentChanged(part.name)
        }
    }

    private fun find(node: LokiDomComponent, name: String): LokiDomComponent? {
        if (node.name == name) {
            return node
        }
        for (child in node.children) {
            find(child, name)?.let { return it }
        }
        return null
    }
}
