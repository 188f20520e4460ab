// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served).
package com.google.firebase.auth

abstract class FirebaseUser {
    /** The user's uid. */
    abstract fun C0(): String
}
