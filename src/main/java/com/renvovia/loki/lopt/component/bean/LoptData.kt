package com.renvovia.loki.lopt.component.bean

import com.google.gson.JsonObject
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.Pagination

/**
 * Root of a Lopt page answer as the Lopt Gson parses it: the tree of components of the page.
 */
class LoptData(
    val root: Node? = null,
) {
    /**
     * One component: name (unique in the page), type (a key of ViewSet), where it renders
     * ("header", "body", "footer", "sticky" or "float" with its offsets), its own block, the
     * blocks of its content (domBlocks, read by the component and kept as the page's state under
     * its name), its paging and its children.
     */
    class Node(
        val name: String? = null,
        val type: String? = null,
        val position: String? = null,
        val left: Int? = null,
        val top: Int? = null,
        val right: Int? = null,
        val bottom: Int? = null,
        val visible: Boolean? = null,
        val domBlock: DomBlock? = null,
        val domBlocks: JsonObject? = null,
        val pagination: Pagination? = null,
        val children: List<Node>? = null,
    )
}
