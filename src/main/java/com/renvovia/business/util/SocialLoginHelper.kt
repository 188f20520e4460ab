/*
 * Runs Google and Facebook sign-in for one activity and turns a Google account into a
 * ThirdLoginRequestBody for resultListener. Call order matters: buildSignInClient must run before
 * startGoogleSignIn, and initFacebookLogin before startFacebookLogin. The host activity must
 * forward its onActivityResult here, because both flows finish there. Facebook results go to the
 * registered callback manager. Google results are matched by request code 1050 and then parsed,
 * with failures reported through a toast and errorListener. release unregisters the Facebook
 * callback and drops the listeners, the client and the cached auth instance.
 */
package com.renvovia.business.util

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.context.ToastUtils
import app.tracking.EventTracker
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.user.login.brand.activity.ThirdLoginCallback as BrandLoginCallback
import java.lang.ref.WeakReference

class SocialLoginHelper(activity: AppCompatActivity) {
    /**
     * Held weakly; buildSignInClient, startFacebookLogin and startGoogleSignIn all return early
     * once the activity has been collected.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    private var signInClient: GoogleSignInClient? = null// Google 登录客户端

    private var callbackManager: CallbackManager? = null // Facebook 回调管理器

    /**
     * Receives the request body built by submitGoogleAccount; release sets it to null.
     */
    var resultListener: ThirdLoginAction? = null
    /**
     * Gets a text message for every Google sign-in failure path in handleGoogleSignInResult.
     */
    var errorListener: MessageCallback? = null
    var cancelListener: ThirdLoginHandler? = null
    var loginListener: TextCallback? = null

    private var firebaseAuth: FirebaseAuth? = null// 缓存 FirebaseAuth 实例

    init {
        firebaseAuth = FirebaseAuth.getInstance()
    }

    /**
     * 构建 Google 登录客户端
     */
    fun buildSignInClient(): SocialLoginHelper? {
        // Returns null instead of this when the activity is gone, so chained calls made with ?.
        // are skipped.
        val activity = activityRef.get()?:return null
        val clientId = activity.getString(R.string.ubc_google_login_id)
        // requestIdToken with the configured client id is what fills account.idToken later;
        // requestEmail fills account.email.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId).requestEmail().build()
        // 初始化登录客户端
        signInClient = GoogleSignIn.getClient(activity, signInOptions)
        return this
    }

    /**
     * 初始化 Facebook 登录
     */
    fun initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        val params = Bundle()
        params.putString("fields", "id,name,first_name,last_name,middle_name,short_name,name_format,picture,email")
        // The fields bundle is handed to the callback together with this helper, and that callback
        // receives the Facebook login outcome.
        LoginManager.getInstance().registerCallback(callbackManager, app.login.FacebookLoginCallback(this, params))
    }

    /**
     * 启动 Facebook 登录
     */
    fun startFacebookLogin() {
        com.bumptech.glide.c_2.d = false
        val activity = activityRef.get() ?:return
        if (activity.isFinishing || activity.isDestroyed) { return }
        // Any existing Facebook session is logged out first, so each call starts a new
        // read-permission login.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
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
        // If buildSignInClient was never called, the user sees only the failure toast and no
        // sign-in starts.
        val client = signInClient?: run {
            ToastUtils.show(R.string.ubc_reminder_google_login_failed)
            return
        }
        // Clears any cached Google account before the sign-in intent is built.
        client.signOut()
        val intent: Intent = client.signInIntent
        // Request code 1050 must match the check in onActivityResult, or the result is never
        // parsed.
        activity.startActivityForResult(intent, 1050)
    }

    /**
     * 处理 Google 登录结果
     */
    private fun handleGoogleSignInResult(data: Intent?) {
        val acct = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when the sign-in task failed; a success may still give
            // a null account, which is handled below.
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
        // Fields with no Google source are set explicitly: hd and locale are always empty, and a
        // null photoUrl becomes an empty string.
        val request = ThirdLoginRequestBody().apply {
            id = account.id
            idToken = account.idToken
            email = account.email
            firstName = account.givenName
            lastName = account.familyName
            hd = ""
            locale = ""
            name = account.displayName
            picture = account.photoUrl?.toString() ?: ""
            type = 10
            pid = EventTracker.getPid()
        }
        resultListener?.login(request)
    }

    /**
     * 处理 Activity 结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first, when it exists. The Google
        // parsing runs only for code 1050, so other request codes are ignored here.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1050) {
            handleGoogleSignInResult(data)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // The callback is unregistered from the LoginManager singleton before the reference is
        // dropped; otherwise the singleton would keep holding it.
        if (this.callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager)
            callbackManager = null
        }
        cancelListener = null
        resultListener = null
        signInClient = null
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
