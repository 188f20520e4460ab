// Stand-ins for com.google.firebase.auth.internal.GenericIdpActivity and RecaptchaActivity
// (firebase-auth, not served): with no sign-in server the web flow cannot run, so they close
// at once, reporting cancelled.
package com.google.firebase.auth.internal

import android.app.Activity
import android.os.Bundle

class GenericIdpActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

class RecaptchaActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
