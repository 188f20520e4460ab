// Stand-in for firebase-auth's storage error (not served).
package com.google.android.gms.internal.firebase_auth_api

class zzzh(cause: Throwable) : RuntimeException(cause)
