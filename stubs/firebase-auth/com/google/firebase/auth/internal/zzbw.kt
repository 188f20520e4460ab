// Stand-in for firebase-auth's reCAPTCHA set-up error (not served).
package com.google.firebase.auth.internal

class zzbw(message: String) : Exception(message)
