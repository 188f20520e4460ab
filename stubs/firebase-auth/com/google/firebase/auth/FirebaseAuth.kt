// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): there is no sign-in
// server, so no user is ever signed in; a() signs out.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    @Volatile
    private var currentUser: FirebaseUser? = null

    /** Signs the current user out. */
    fun a() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
