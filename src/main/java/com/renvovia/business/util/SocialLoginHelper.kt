package com.renvovia.business.util

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.context.ToastUtils
import app.tracking.EventTracker
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.user.login.brand.activity.ThirdLoginCallback as BrandLoginCallback
import java.lang.ref.WeakReference

class SocialLoginHelper(activity: AppCompatActivity) {
    /**
     * Held weakly so the helper never keeps the activity alive; each entry point re-reads it and
     * returns early once it is gone.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    private var signInClient: p9.a_2? = null// Google 登录客户端

    private var callbackManager: w7.g_2? = null // Facebook 回调管理器

    private var resultListener: ThirdLoginAction? = null
    private var errorListener: MessageCallback? = null
    private var cancelListener: ThirdLoginHandler? = null
    private var loginListener: TextCallback? = null

    private var firebaseAuth: FirebaseAuth? = null// 缓存 FirebaseAuth 实例

    init {
        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * 构建 Google 登录客户端
     */
    fun buildSignInClient(): SocialLoginHelper? {
        // Returns null when the activity is gone; signInClient then stays null and
        // startGoogleSignIn only shows the failure toast.
        val activity = activityRef.get()?:return null
        val defaultOptions = GoogleSignInOptions.k
        Preconditions.checkNotNull(defaultOptions)
        val scopes = HashSet<Scope>(defaultOptions.b)
        val serverClientId = defaultOptions.g
        val account = defaultOptions.c
        val hostedDomain = defaultOptions.h
        val extensions = GoogleSignInOptions.A0(defaultOptions.i)
        val logSessionId = defaultOptions.j
        val clientId = activity.getString(R.string.ubc_google_login_id)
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
        // 初始化登录客户端
        signInClient = p9.a_2(activity, j9.b_2.b, signInOptions, com.google.android.material.shape.f_2(5))
        return this
    }

    /**
     * 初始化 Facebook 登录
     */
    fun initFacebookLogin() {
        callbackManager = w7.g_2()
        val params = Bundle()
        params.putString("fields", "id,name,first_name,last_name,middle_name,short_name,name_format,picture,email")
        val loginManager = com.facebook.login.x_2.i.c()
        val manager = callbackManager
        val callback = TaggedDispatcher(4, this, params)
        if (manager == null) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        // Registered under the Login request code; release removes the same key, so both must use
        // this offset.
        manager.a.put(requestCode, com.facebook.login.u_2(loginManager, callback))
    }

    /**
     * 启动 Facebook 登录
     */
    fun startFacebookLogin() {
        com.bumptech.glide.c_2.d = false
        val activity = activityRef.get() ?:return
        if (activity.isFinishing || activity.isDestroyed) { return }
        if (m7.c_2.h() != null) {
            com.facebook.login.x_2.i.c().e()
        }
        val loginManager = com.facebook.login.x_2.i.c()
        val permissions: Collection<String> = listOf("public_profile", "email")
        // Only read permissions are allowed; any permission flagged by w_2.e aborts with
        // FacebookException before a request is built.
        for (permission in permissions) {
            if (com.facebook.login.w_2.e(permission)) {
                throw FacebookException(
                    "Cannot pass a publish or manage permission ($permission) to a request for read authorization"
                )
            }
        }
        val request: LoginClient.Request = loginManager.a(zd.g_2(permissions))
        loginManager.h(r5.d_2(activity), request)
    }

    /**
     * 启动 Google 登录
     */
    fun startGoogleSignIn() {
        com.bumptech.glide.c_2.d = false
        val activity = activityRef.get() ?:return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val client = signInClient?: run {
            ToastUtils.show(R.string.ubc_reminder_google_login_failed)
            return
        }
        client.signOut()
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
        // Must match the request code checked in onActivityResult, or the result is never handled.
        activity.startActivityForResult(intent, 1050)
    }

    /**
     * 处理 Google 登录结果
     */
    private fun handleGoogleSignInResult(data: Intent?) {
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
        try {
            val account = acct.getResult(ApiException::class.java)
            account?.let {
                submitGoogleAccount(it)
            } ?: run {
                ToastUtils.show(R.string.ubc_reminder_google_login_failed)
                errorListener?.onMessage("googleSignInAccount is null")
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            ToastUtils.show(R.string.ubc_reminder_google_login_failed)
            val listener = errorListener
            if (listener != null) {
                // Codes 12500, 12501 and 12502 get fixed messages; any other code is formatted by
                // CommonStatusCodes.getStatusCodeString.
                val errorMessage = when (val statusCode = e.getStatusCode()) {
                    12501 -> "Sign in action cancelled"
                    12500 -> "A non-recoverable sign in failure occurred"
                    12502 -> "Sign-in in progress"
                    else -> com.google.android.gms.common.api.CommonStatusCodes.getStatusCodeString(statusCode)
                }
                listener.onMessage(errorMessage)
            }
        }
    }

    /**
     * 提交 Google 账户信息
     */
    fun submitGoogleAccount(account: GoogleSignInAccount) {
        val request = ThirdLoginRequestBody().apply {
            id = account.b
            idToken = account.c
            email = account.d
            firstName = account.l
            lastName = account.k
            // hd and locale are always sent empty, and picture is empty when the account has no
            // photo.
            hd = ""
            locale = ""
            name = account.e
            picture = account.f?.toString() ?: ""
            type = 10
            pid = EventTracker.getPid()
        }
        resultListener?.login(request)
    }

    /**
     * 处理 Activity 结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first; only code 1050 also reaches
        // the Google handler.
        callbackManager?.a(requestCode, resultCode, data)
        if (requestCode == 1050) {
            handleGoogleSignInResult(data)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Unregisters the Login callback and nulls the manager, so a second call skips this block.
        if (this.callbackManager != null) {
            com.facebook.login.x_2.i.c()
            val manager = callbackManager
                ?: throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            manager.a.remove(requestCode)
            callbackManager = null
        }
        cancelListener = null
        resultListener = null
        signInClient = null
        // Calls a() on the cached FirebaseAuth and drops it; the helper is not set up again after
        // release.
        if (firebaseAuth != null) {
            firebaseAuth!!.a()
            firebaseAuth = null
        }
    }

    /**
     * 设置登录监听器
     */
    fun setLoginListener(loginListener: BrandLoginCallback?) {
        this.loginListener = loginListener
    }

    /**
     * 设置取消监听器
     */
    fun setCancelListener(cancelListener: BrandLoginCallback?) {
        this.cancelListener = cancelListener
    }

    /**
     * 设置错误监听器
     */
    fun setErrorListener(errorListener: BrandLoginCallback?) {
        this.errorListener = errorListener
    }

    /**
     * 设置结果监听器
     */
    fun setResultListener(resultListener: BrandLoginCallback?) {
        this.resultListener = resultListener
    }
}
