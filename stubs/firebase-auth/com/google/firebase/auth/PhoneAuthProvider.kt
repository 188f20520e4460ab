// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served).
package com.google.firebase.auth

class PhoneAuthProvider private constructor() {
    /** The token that lets a verification code be sent again. */
    class ForceResendingToken
}
