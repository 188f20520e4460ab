package com.renvovia.loki.persist

/**
 * Mutable copies of the view and id tables held privately by [com.renvovia.loki.ViewSet],
 * read through reflection; an unreadable table falls back to an empty map.
 */
object ViewSet {
    private val viewsObj: Map<String, String>
    private val idsObj: Map<String, Int>

    val views: MutableMap<String, String>
    val ids: MutableMap<String, Int>

    init {
        val viewsClazz = com.renvovia.loki.ViewSet.javaClass
        // A missing field throws here, outside the fallbacks below, and fails initialisation of
        // this object.
        val viewsField = viewsClazz.getDeclaredField("views")
        val idsField = viewsClazz.getDeclaredField("ids")

        viewsField.isAccessible = true
        idsField.isAccessible = true

        viewsObj = try {viewsField.get(viewsClazz) as Map<String, String> } catch ( e: Exception ) { mutableMapOf() }
        idsObj   = try {idsField.get(viewsClazz) as Map<String, Int> } catch ( e: Exception ) { mutableMapOf() }

        // These are copies, so edits through views or ids never reach the source tables.
        views = viewsObj.toMutableMap()
        ids = idsObj.toMutableMap()
    }


}
