// Stand-in for firebase-auth's handler (not served): a Handler on the given looper.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Handler
import android.os.Looper

class zzg(looper: Looper) : Handler(looper)
