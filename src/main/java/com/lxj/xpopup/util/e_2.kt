package com.lxj.xpopup.util

/**
 * The component that CallbackAdapter.build assembles: its seven providers, a to g, held untyped;
 * readers cast each to the provider type they expect.
 */
class e_2 {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
    var g: Any? = null
}
