// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (firebase-auth, not served):
// a = display name, b = photo uri text, c / d = whether each was cleared, e = photo uri.
package com.google.firebase.auth

import android.net.Uri

class UserProfileChangeRequest {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: Boolean = false
    @JvmField var d: Boolean = false
    @JvmField var e: Uri? = null
}
