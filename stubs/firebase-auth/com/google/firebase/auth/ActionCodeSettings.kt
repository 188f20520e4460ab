// Stand-in for com.google.firebase.auth.ActionCodeSettings (firebase-auth, not served): the settings
// of an e-mail action link, kept as given.
package com.google.firebase.auth

class ActionCodeSettings(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: Boolean,
    @JvmField val f: String?,
    @JvmField val g: Boolean,
    @JvmField val h: String?,
    @JvmField val i: Int,
    @JvmField val j: String?,
    @JvmField val k: String?,
)
