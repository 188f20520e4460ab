/*
 * Visible list footer component with no children, identified by the key and name it is given.
 */
package loki.footer

import com.renvovia.loki.ViewSet

class FooterComponent(override val key: String, override val name: String) : BaseDomComponent() {
    override val type: String = "renvovia_list_footer"
    override fun getSpanSize(): Int = -1
    /**
     * Returns -1 when ViewSet.ids has no entry for this type.
     */
    override fun getViewType(): Int = ViewSet.ids[type] ?: -1

    init {
        visible = true
        children = listOf()
    }

}
