package options

/**
 * Layout settings collected one setter at a time; a null field was not given and keeps the
 * layout's own default.
 */
class LayoutOptions {
    var enabled: Boolean? = null
    var visible: Boolean? = null
    var loop: Boolean? = null
    var pageIndex: Int? = null
    var pageSize: Int? = null
    var scale: Float? = null
    var ratio: Float? = null
    var width: Int? = null
    var height: Int? = null
    var marginTop: Int? = null
    var margin: Int? = null
}
