package com.renvovia.loki.lopt.component.bean

import androidx.annotation.Keep

/**
 * The parts of a Loki component that the server sends as JSON: its style and its actions.
 */
@Keep
class ComponentBean {

    /** CSS-like style values, all as the server writes them (sizes in dp, colours as #RRGGBB). */
    @Keep
    data class StyleBean(
        val backgroundColor: String? = null,
        val backgroundImage: String? = null,
        val borderWidth: String? = null,
        val borderColor: String? = null,
        val borderRadius: String? = null,
        val borderTopLeftRadius: String? = null,
        val borderTopRightRadius: String? = null,
        val borderBottomRightRadius: String? = null,
        val borderBottomLeftRadius: String? = null,
        val color: String? = null,
        val fontWeight: String? = null,
        val fontStyle: String? = null,
        val fontSize: String? = null,
        val textDecoration: String? = null,
        val textAlign: String? = null,
        val lineClamp: String? = null,
        val ellipsize: Boolean? = null,
        val marginTop: String? = null,
        val marginRight: String? = null,
        val marginBottom: String? = null,
        val marginLeft: String? = null,
        val paddingTop: String? = null,
        val paddingRight: String? = null,
        val paddingBottom: String? = null,
        val paddingLeft: String? = null,
        val height: String? = null,
        val width: String? = null,
        val maxWidth: String? = null,
        val lineHeight: String? = null,
    )

    /** One action: its type (e.g. "asyncData", "route"), its request and the actions run after it. */
    @Keep
    data class ActionBean(
        val actionType: String? = null,
        val actionParam: ActionParam? = null,
        val subActions: List<ActionBean?>? = null,
    ) {
        /** Objects the component raising the action hands to the page's handler (e.g. "data"); never sent. */
        @Transient
        var extObj: MutableMap<String, Any?>? = null

        @Keep
        data class ActionParam(
            val url: String? = null,
            val method: String? = null,
            val retryOnNetworkError: Boolean? = null,
            val params: Map<String, Any?>? = null,
        )
    }
}
