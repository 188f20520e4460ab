// Parts of SocialLoginHelper.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of SocialLoginHelper.kt where it stood.

// from line 63:
        Preconditions.checkNotEmpty(clientId)
        // Throws IllegalArgumentException when the defaults already carry a server client id
        // different from the configured one.
        Preconditions.checkArgument(
            serverClientId == null || serverClientId == clientId,
            "two different server client ids provided"
        )
        scopes.add(GoogleSignInOptions.l)
        // When scope o is present, n is removed so the two are never requested together.
        if (scopes.contains(GoogleSignInOptions.o)) {
            val scope = GoogleSignInOptions.n
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // scopes always holds l at this point, so it is never empty and m is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m)
        }
        val signInOptions = GoogleSignInOptions(
            3, ArrayList(scopes), account, true, defaultOptions.e, defaultOptions.f, clientId,
            hostedDomain, extensions, logSessionId
        )

// from line 149:
        val context = client.applicationContext
        // 按登录模式选择登录 Intent
        val intent: Intent = when (client.c() - 1) {
            2 -> {
                val apiOptions = client.apiOptions as GoogleSignInOptions
                q9.g_2.a.a("getFallbackSignInIntent()")
                val fallbackIntent = q9.g_2.a(context, apiOptions)
                fallbackIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                fallbackIntent
            }
            3 -> q9.g_2.a(context, client.apiOptions as GoogleSignInOptions)
            else -> {
                val apiOptions = client.apiOptions as GoogleSignInOptions
                q9.g_2.a.a("getNoImplementationSignInIntent()")
                val noImplIntent = q9.g_2.a(context, apiOptions)
                noImplIntent.action = "com.google.android.gms.auth.NO_IMPL"
                noImplIntent
            }
        }

// from line 176:
        // Null data or a missing account yields a failed result (the returned status, else
        // Status.g); a present account always gets Status.e.
        val signInResult: p9.c_2 = if (data == null) {
            p9.c_2(null, Status.g)
        } else {
            val resultStatus = data.getParcelableExtra<Status>("googleSignInStatus")
            val resultAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            if (resultAccount == null) {
                p9.c_2(null, resultStatus ?: Status.g)
            } else {
                p9.c_2(resultAccount, Status.e)
            }
        }
        val status: Status = signInResult.a
        val signedInAccount = signInResult.b
        // Success needs both z0() on the status and an account; otherwise the task fails, so
        // getResult throws ApiException.
        val acct: Task<GoogleSignInAccount> = if (status.z0() && signedInAccount != null) {
            Tasks.forResult(signedInAccount)
        } else {
            Tasks.forException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status))
        }
