package loki.footer

import com.renvovia.loki.ViewSet

class FooterComponent(override val key: String, override val name: String) : BaseDomComponent() {
    override val type: String = "renvovia_list_footer"
    override val spanSize: Int = -1
    override val viewType: Int
        get() = ViewSet.ids[type] ?: -1

    init {
        // Overrides the hidden default so the footer shows.
        visible = true
        children = listOf()
    }

}
