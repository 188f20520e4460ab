package com.renvovia.loki.lopt.component

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.renvovia.loki.lopt.component.bean.LoptData

/**
 * Parses a Lopt page (JSON of LoptData) into the component tree, and collects the page state:
 * the domBlocks of every named component, under its name. With [rtl] the left and right offsets
 * of float components are swapped.
 */
class LoptParser(private val lopt: String, private val rtl: Boolean) {

    var root: LokiDomComponent? = null
        private set

    val stateMap: MutableMap<String, Map<String, Any>> = LinkedHashMap()

    fun parse() {
        val data = runCatching { gson.fromJson(lopt, LoptData::class.java) }.getOrNull()
        root = data?.root?.let { toComponent(it) }
    }

    private fun toComponent(node: LoptData.Node): Component {
        val name = node.name.orEmpty()
        val component = Component(
            name,
            node.children.orEmpty().map { toComponent(it) },
            node.type.orEmpty(),
            toPosition(node),
            node.pagination,
        )
        node.domBlocks?.let { blocks ->
            val json = fieldGson.toJson(blocks)
            component.domBlocksInfo = json
            if (name.isNotEmpty()) {
                stateMap[name] = fieldGson.fromJson(json, stateType)
            }
        }
        component.myDomBlock = node.domBlock
        component.visible = node.visible ?: true
        component.update = false
        return component
    }

    private fun toPosition(node: LoptData.Node): RenderPosition {
        val position = when (node.position?.lowercase()) {
            "header" -> RenderPosition.HEADER()
            "footer" -> RenderPosition.FOOTER()
            "sticky" -> RenderPosition.STICKY()
            "float" -> RenderPosition.FLOAT()
            else -> RenderPosition.BODY()
        }
        position.left = if (rtl) node.right else node.left
        position.right = if (rtl) node.left else node.right
        position.top = node.top
        position.bottom = node.bottom
        return position
    }

    companion object {
        /** Reads the page. */
        val gson: Gson = Gson()

        /** Writes and reads block content: HTML in texts stays unescaped and whole numbers stay whole. */
        val fieldGson: Gson = GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create()

        private val stateType = object : TypeToken<Map<String, Any>>() {}.type
    }
}
