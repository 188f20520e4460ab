// Stand-ins for the credential classes of firebase-auth (not served): plain holders of what each
// provider hands over; with no sign-in server they are never exchanged for a user.
package com.google.firebase.auth

import com.google.android.gms.internal.firebase_auth_api.zzahr

abstract class AuthCredential

/** Google: a = id token, b = access token. */
class GoogleAuthCredential(@JvmField val a: String?, @JvmField val b: String?) : AuthCredential()

/** Facebook: a = access token. */
class FacebookAuthCredential(@JvmField val a: String?) : AuthCredential()

/** Twitter: a = token, b = secret. */
class TwitterAuthCredential(@JvmField val a: String?, @JvmField val b: String?) : AuthCredential()

/** GitHub: a = token. */
class GithubAuthCredential(@JvmField val a: String?) : AuthCredential()

/** Play Games: a = server auth code. */
class PlayGamesAuthCredential(@JvmField val a: String?) : AuthCredential()

class EmailAuthCredential(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: Boolean,
    @JvmField val d: String?,
    @JvmField val e: String?,
) : AuthCredential()

class PhoneAuthCredential(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: Boolean,
    @JvmField val d: String?,
    @JvmField val e: String?,
) : AuthCredential()

/**
 * Generic OAuth credential: a = provider id, b = id token, c = access token, d = a prepared
 * request, e = secret, f = pending token, g = nonce.
 */
class zze(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: zzahr?,
    @JvmField val e: String?,
    @JvmField val f: String?,
    @JvmField val g: String?,
) : AuthCredential()
