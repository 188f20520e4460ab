// Stand-in for firebase-auth's stored user (DefaultFirebaseUser, not served): the fields the app's
// user store reads and writes. a = token, b = the first provider entry (b.a is the uid), c = app
// name, e = provider entries, g = version, h = anonymous, i = metadata, l = second factors,
// m = passkeys.
package com.google.firebase.auth.internal

import com.google.android.gms.internal.firebase_auth_api.zzagl
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.zzan

class zzad(app: FirebaseApp, providerData: List<zzz>) : FirebaseUser() {
    lateinit var a: zzagl
    @JvmField val b: zzz = providerData[0]
    @JvmField val c: String = app.name
    @JvmField val e: List<zzz> = ArrayList(providerData)
    @JvmField var g: String = "2"
    @JvmField var h: Boolean? = null
    @JvmField var i: zzaf? = null
    @JvmField var l: Factors? = null
    @JvmField var m: List<zzan>? = null

    /** Second factors, phone ones in a and TOTP ones in b. */
    class Factors(@JvmField val a: List<PhoneMultiFactorInfo>, @JvmField val b: List<TotpMultiFactorInfo>)

    override fun C0(): String = b.a ?: ""

    /** Anonymous unless a provider other than "firebase" is linked or h says otherwise. */
    fun D0(): Boolean = h ?: e.all { it.b == "firebase" }

    fun F0(token: zzagl) {
        a = token
    }

    fun J0(factors: List<MultiFactorInfo?>) {
        l = Factors(factors.filterIsInstance<PhoneMultiFactorInfo>(), factors.filterIsInstance<TotpMultiFactorInfo>())
    }
}
