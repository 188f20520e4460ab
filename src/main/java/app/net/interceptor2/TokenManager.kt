/*
 * Keeps the stored login state and its refresh schedule in step with the server. Cached
 * preferences and LoginCache hold the token, refresh token, refresh time and long-term flag, and
 * request headers, customer service, chat and a WorkManager job are updated from them. Each write
 * has a matching notify call: saveLoginInfo then onTokenUpdated on success, and clearUserInfo then
 * onTokenInvalid on logout. The order matters because the notify steps read back what the write
 * stored. Network steps are RxJava chains that run requests on the io scheduler and deliver
 * results to the main thread, with TokenManager instances as callbacks whose kind number picks the
 * branch run by accept, apply or test.
 */
package app.net.interceptor2

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.x_2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.alibabacloud.rum.AlibabaCloudRum
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.renvovia.android.domain.user.api.TokenApi
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.infrastructure.component.biz.token.DelayRefreshTokenWorker
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.MultiTaskListener
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.net.interceptor.EventBusLogoutEvent
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.utils.LogUtil
import app.chat.ChatSupport
import app.context.AppContext
import app.context.ToastUtils
import login.LoginCache
import customer.KustomerHolder
import model.CategoryCache
import util.DensityUtils as BindingAdapterUtils
import io.reactivex.rxjava3.core.Observable as RxObservable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import app.adapter.MultiCallbackAdapter as StringSource
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.e_2
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * # Token 管理器
 *
 * 管理用户认证 Token 的生命周期：补发、刷新、保存、清除、登出、定时调度。
 *
 * ## 核心方法
 *
 * | 方法 | 说明 |
 * |------|------|
 * | [checkAndRenewToken] | 检查是否需要补发 Token |
 * | [refreshToken] | 用 Refresh Token 换取新 Token |
 * | [saveLoginInfo] | 持久化登录信息 |
 * | [clearUserInfo] | 清除用户登录信息 |
 * | [logoutSilently] | 静默登出（不提示） |
 * | [autoLogout] | 登出，可选提示"登录过期" |
 * | [onTokenInvalid] | 通知业务模块：token 已失效 |
 * | [onTokenUpdated] | 通知业务模块：token 已刷新 |
 * | [scheduleDelayRefresh] | 注册 WorkManager 定时刷新任务 |
 *
 * ## 刷新流程
 *
 * ```
 * refreshToken() 用 refreshToken 换新 token
 *   → saveLoginInfo(): 存 loginInfo + token + refreshToken + expireTime
 *   → onTokenUpdated(): 更新请求 Header + 客服登录
 *   → scheduleDelayRefresh(): 调度 WorkManager 定时刷新
 * ```
 *
 * ## 定时刷新机制
 *
 * | 用户类型 | 调度方式 |
 * |---------|---------|
 * | 非长期 token | WorkManager 定时任务 |
 * | 长期 token | 不注册 Worker |
 *
 * @see RenewTokenSuccessHandler 补发 Token 成功回调
 * @see LoginResponseHandler refreshToken 刷新 Token 结果回调
 */
internal class TokenManager private constructor(private val kind: Int) :
    Mapper<Any?, Any?>, ResultCallback<Any>, ResultPredicate<Any?> {

    /**
     * Instances are built only here, one per callback. Kinds 1–5 and 9 are consumers, 0, 6, 8 and
     * 10 are mappers, and 7 is the predicate. The casts to Mapper types only fix the generic types
     * that flatMap and map expect.
     */
    companion object {

        /**
         * 检查并补发 Token。
         *
         * 没有 refreshToken 时：调用 renewToken 补发 Token。
         * 有 refreshToken 时：非长期 token 调度 WorkManager 定时刷新，
         *   长期 token 不注册 Worker。
         */
        fun checkAndRenewToken() {
            // 没有 refreshToken，补发 Token
            val refreshToken = AppCacheHelper.getStringPref(AppContext.getApplication(), "refresh_token", "")
            if (refreshToken.isNullOrEmpty()) {
                LogUtil.d(TAG, "reNewToken")
                // Failed responses are dropped by the filter with no callback. A thrown error,
                // including a null body hitting the !! in extractLoginBody, reaches
                // onRefreshError. Its kind 9 matches no branch in accept, so the renew attempt
                // ends without any action.
                e_2(StringSource(14), 0)
                    .flatMap(renewTokenRequest, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(RxMainScheduler.mainThread())
                    .filter(onRenewStepError) // 只保留成功的响应
                    .map(extractLoginBody)
                    .subscribe(RenewTokenSuccessHandler.instance, onRefreshError)
            } else {
                // 非长期 token 调度定时刷新
                if (!AppCacheHelper.getBooleanPref(AppContext.getApplication(), "long_time_token", false)) {
                    // No request is made on this path; it only re-registers the worker from the
                    // stored timestamp, which scheduleDelayRefresh ignores when it is 0 or less.
                    scheduleDelayRefresh(
                        AppCacheHelper.getLongPref(
                            AppContext.getApplication(),
                            "token_refresh_time"
                        )
                    )
                }
            }
        }

        /**
         * Resets every stored login field to its logged-out value: flag false, token and refresh
         * token empty, both times 0 and long-term false. After this, checkAndRenewToken takes the
         * renew path and scheduleDelayRefresh returns early. Call it before onTokenInvalid, which
         * reads the vtoken saved here.
         */
        fun clearUserInfo(vToken: String?, userNo: String?) {
            LogUtil.d(TAG, "clearUserInfo")
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "user_is_log_in", false)
            LoginCache.saveToken("")
            AppCacheHelper.putStringPref(AppContext.getApplication(), "md5_user_id", "")
            AppCacheHelper.putStringPref(AppContext.getApplication(), "refresh_token", "")
            AppCacheHelper.putLongPref(AppContext.getApplication(), "token_expire_time", 0L)
            AppCacheHelper.putLongPref(AppContext.getApplication(), "token_refresh_time", 0L)
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "long_time_token", false)
            // vToken and userNo are saved only as a pair; if either is null, the previously stored
            // values stay.
            if (vToken != null && userNo != null) {
                LoginCache.saveVTokenAndUserNo(vToken, userNo)
            }
        }

        /**
         * 注册 token 定时刷新任务（WorkManager 定时任务，需联网）。
         *
         * 到达 refreshTime 时，[DelayRefreshTokenWorker] 启动执行刷新。
         *
         * [ExistingWorkPolicy.REPLACE] 策略：同名任务只保留最新的。
         */
        fun scheduleDelayRefresh(refreshTimestamp: Long) {
            // 0 is the value clearUserInfo stores and saveLoginInfo falls back to, so a cleared or
            // missing refresh time schedules nothing.
            if (refreshTimestamp <= 0) return
            LogUtil.d(TAG, "delayRefreshToken $refreshTimestamp")
            // The delay is relative to now: a refreshTimestamp of now + 1,800,000 ms gives a delay
            // of 1,800,000 ms, a 30-minute wait before the worker may run.
            val delay = refreshTimestamp - System.currentTimeMillis()
            val saveLoginWork =
                OneTimeWorkRequest.Builder(DelayRefreshTokenWorker::class.java)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .addTag(DELAY_REFRESH_TAG)
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
            val buildLoginWork = saveLoginWork.build()
            // DELAY_REFRESH_TAG is both the unique work name and the tag. REPLACE therefore swaps
            // out any pending job of the same name, and onTokenInvalid's cancelAllWorkByTag
            // removes it.
            WorkManagerImpl.getInstance(AppContext.getApplication()).enqueueUniqueWork(
                DELAY_REFRESH_TAG,
                ExistingWorkPolicy.REPLACE,
                Collections.singletonList(buildLoginWork)
            )
        }

        fun logoutSilently() = autoLogout(false)

        fun autoLogout(showToast: Boolean) {
            if (showToast) ToastUtils.show(R.string.token_expired_auto_logout)
            // vLogin (loadUserInfo) runs on the io scheduler; the handlers that follow run on the
            // main thread, where onTokenInvalid fetches the top activity for chat logout.
            val logoutRequest = e_2(StringSource(15), 0)
                .flatMap(loadUserInfo, false)
                .subscribeOn(Schedulers.io())
                .observeOn(RxMainScheduler.mainThread())
            // onLoginSuccess runs as the onNext side effect and clears local state whatever the
            // response code; on error only onError runs, posting the logout event. onLogoutResult
            // does nothing, but passing it as the error consumer keeps the error from going to
            // RxJava's global error handler.
            ObservableDoOnEach(logoutRequest, onLoginSuccess, Functions.emptyConsumer<Any?>(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .doOnError(onError)
                .subscribe(onLogoutResult, onLogoutResult)
        }

        /**
         * token 已失效：通知业务模块登录态已清除。
         *
         * 请求 Header 复位、用户会话更新、客服注销、Chat 注销、
         * 配置复位、缓存清除、**停掉定时刷新 Worker**。
         *
         * 与 [onTokenUpdated] 对称。调用方在调完对应的 clear 数据方法后调用。
         */
        fun onTokenInvalid() {
            LogUtil.d(TAG, "onTokenInvalid")
            // 请求 Header
            RetrofitHelper.putHeader("token", "")
            // The vtoken header takes whatever vtoken clearUserInfo just stored, so the two calls
            // must stay in that order; the token header is emptied.
            RetrofitHelper.putHeader("vtoken", LoginCache.getVToken())
            x_2.k?.c(
                LoginCache.getUserNo(),
                null,
                null,
                LoginCache.getVToken()
            )

            // 客服：注销
            KustomerHolder.customer?.loginOut()

            // Chat：注销
            val topActivity = ActivityStack.getTopActivity()
            if (topActivity != null) ChatSupport.logout(topActivity)

            // 配置复位
            if (BindingAdapterUtils.needReset) {
                LibraryConfig.getDefaultInstance().extraParams = emptyMap<String, String>()
            }
            BindingAdapterUtils.resetDensity()
            CategoryCache.clear()
            // 停掉定时刷新任务
            LogUtil.d(TAG, "cancelDelayRefreshToken")
            WorkManagerImpl.getInstance(AppContext.getApplication())
                .cancelAllWorkByTag(DELAY_REFRESH_TAG)
        }

        /**
         * token 已刷新：通知业务模块用新 token 初始化。
         *
         * 写 Header、更新用户会话、FCM、客服登录、调度定时刷新。
         * 与 [onTokenInvalid] 对称。调用方在调完对应的 save 数据方法后调用。
         */
        fun onTokenUpdated() {
            LogUtil.d(TAG, "onTokenUpdated")
            // This mirrors onTokenInvalid: the vtoken header is emptied and the token header is
            // set from LoginCache, so saveLoginInfo must already have stored the new token.
            RetrofitHelper.putHeader("vtoken", "")
            RetrofitHelper.putHeader("token", LoginCache.getToken())
            LoginCache.getUserInfo()?.userId
            x_2.k?.c(
                LoginCache.getUserNo(),
                LoginCache.getMd5UserId(),
                LoginCache.getToken(),
                null
            )

            // App 配置重置
            if (BindingAdapterUtils.needReset) {
                LibraryConfig.getDefaultInstance().extraParams = emptyMap<String, String>()
            }
            BindingAdapterUtils.resetDensity()

            // FCM
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(MultiTaskListener(1))

            // 客服登录
            val countryCode = CountryConfig.getCountryOrDefault()
            KustomerHolder.customer?.getCustomerLoginToken(
                "",
                countryCode,
                LoginCache.getMd5UserId()
            )
            // 非长期 token：调度下一轮定时刷新
            if (!AppCacheHelper.getBooleanPref(AppContext.getApplication(), "long_time_token", false)) {
                // Each refresh re-schedules from the newly saved token_refresh_time, and with
                // REPLACE the new job supersedes the previous one.
                scheduleDelayRefresh(
                    AppCacheHelper.getLongPref(
                        AppContext.getApplication(),
                        "token_refresh_time"
                    )
                )
            }
        }

        /**
         * 用 Refresh Token 刷新 Token。
         *
         * 条件：refreshToken 非空（否则返回发出 [IllegalStateException] 的 Observable）。
         * 结果：[LoginResponseHandler] 会 [saveLoginInfo] 并 [onTokenUpdated] 更新请求 Header。
         *
         * @return 空 RefreshToken 时返回错误 Observable；否则返回刷新 Observable
         */
        fun refreshToken(): RxObservable<Any> {
            // refreshTokenCall is applied only after the chain is subscribed and emits, so the
            // caller must subscribe. LoginResponseHandler sees each response before the caller
            // does.
            LogUtil.d(TAG, "refreshToken")
            val refreshToken = AppCacheHelper.getStringPref(
                AppContext.getApplication(),
                "refresh_token",
                ""
            )
            // An empty refresh token fails at once with an error delivered on the main thread.
            // LoginResponseHandler is not attached to that Observable, so nothing is saved and no
            // logout runs.
            if (refreshToken.isNullOrEmpty()) {
                return RxObservable.error<Any>(IllegalStateException("refresh token is empty"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(RxMainScheduler.mainThread())
            }
            val refreshRequest = e_2(StringSource(14), 0)
                .flatMap(refreshTokenCall, false)
                .subscribeOn(Schedulers.io())
                .observeOn(RxMainScheduler.mainThread())
            return ObservableDoOnEach(refreshRequest, LoginResponseHandler.instance, Functions.emptyConsumer<Any?>(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
        }

        /**
         * 持久化登录信息。
         *
         * 将 [LogInInfoBean] 的字段存入本地缓存，
         * 并通过 [AlibabaCloudRum.setUserName] 上报用户标识。
         *
         * 调用方：补发 Token 成功 / refreshToken 成功。
         *
         * @param logInInfoBean 登录信息 bean（可空，空时写入默认值）
         */
        fun saveLoginInfo(logInInfoBean: LogInInfoBean?) {
            // A null bean still sets user_is_log_in to true; the fields below then fall back to
            // empty, 0 or false.
            LogUtil.d(TAG, "saveLoginInfo")
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "user_is_log_in", true)
            AppCacheHelper.putObjectPref(AppContext.getApplication(), "user_info_bean", logInInfoBean)
            val newToken = (logInInfoBean?.token) ?: ""
            LoginCache.saveToken(newToken)
            AppCacheHelper.putStringPref(
                AppContext.getApplication(),
                "md5_user_id",
                logInInfoBean?.userIdMd5 ?: ""
            )
            // 清空 vtoken，保留 userNo
            LoginCache.saveVTokenAndUserNo("", LoginCache.getUserNo())
            // Only a non-empty refresh token replaces the stored one, so a response without one
            // keeps the old value for refreshToken to use.
            if (logInInfoBean?.refreshToken != null && logInInfoBean.refreshToken!!.isNotEmpty()) {
                AppCacheHelper.putStringPref(
                    AppContext.getApplication(),
                    "refresh_token",
                    logInInfoBean.refreshToken!!
                )
            }
            AppCacheHelper.putLongPref(
                AppContext.getApplication(),
                "token_expire_time",
                logInInfoBean?.tokenExpire ?: 0L
            )
            // onTokenUpdated and checkAndRenewToken read this value to schedule the worker, and
            // the default 0 schedules nothing.
            AppCacheHelper.putLongPref(
                AppContext.getApplication(),
                "token_refresh_time",
                logInInfoBean?.tokenRefreshTime ?: 0L
            )
            AppCacheHelper.putBooleanPref(
                AppContext.getApplication(),
                "long_time_token",
                logInInfoBean?.longTimeToken ?: false
            )
            AlibabaCloudRum.setUserName(logInInfoBean?.userId)
        }

        const val TAG = "UbcTokenManager"

        /** 定时刷新 Worker 标签 */
        private const val DELAY_REFRESH_TAG = "DelayRefreshToken"

        // ── 登出回调 ──

        /** 登出时 vLogin 返回 → 清除用户信息、通知业务、复位配置、发送登出事件 */
        val onLoginSuccess = TokenManager(1)

        /** 登出时 vLogin 失败 → 发送登出事件 */
        val onError = TokenManager(2)

        /** 登出结果 → 无需处理 */
        val onLogoutResult = TokenManager(3)

        /** 静默刷新结果 → 日志记录 */
        val onQuietRefreshResult = TokenManager(4)

        /** 静默刷新错误 → 无需处理 */
        val onQuietRefreshError = TokenManager(5)

        // ── 补发回调 ──

        /** 调用 renewToken 接口补发 Token */
        val renewTokenRequest = TokenManager(6) as Mapper<Any, ObservableSource<Any>>

        /** 过滤补发结果：只保留成功的响应 */
        val onRenewStepError = TokenManager(7)

        /** 从 HttpResponse 提取 LoginResponseBody → 交给 RenewTokenSuccessHandler */
        val extractLoginBody = TokenManager(8) as Mapper<Any, Any>

        /** 补发失败 → 忽略 */
        val onRefreshError = TokenManager(9)

        /** refreshToken API → 用 refreshToken 换新 token */
        val refreshTokenCall = TokenManager(10) as Mapper<Any, ObservableSource<Any>>

        /** vLogin API */
        val loadUserInfo = TokenManager(0) as Mapper<Any, ObservableSource<Any>>
    }

    /**
     * Consumer side of the callback instances. Kinds 1 and 2 come from the logout chain, 3 is the
     * no-op final consumer, and 4 logs a result. Any other kind, such as onRefreshError's 9,
     * matches no branch and does nothing.
     */
    override fun accept(o: Any) {
        when (kind) {
            1 -> {
                // The response is used without checking isSuccess, so local data is cleared
                // whatever the code. A null data leaves vToken and userNo null, and clearUserInfo
                // then skips saving them.
                val response = o as HttpResponse<*>
                clearUserInfo(
                    (response.data as VLoginResponseBody?)?.vtoken,
                    (response.data as VLoginResponseBody?)?.userNo
                )
                onTokenInvalid()
                // 灰度配置
                GreyConfigManager.loadWhenReady(null)
                // 实验
                ExperimentHelper.init()
                // 清除个性化信息
                AppCacheHelper.putObjectPref(AppContext.getApplication(), "personalization_info", null)
                BottomPopHelper.cachedResponse = null

                // 数据采集授权
                val adFlag = AppContext.updatePersonalizationFlag(true)
                FirebaseAnalytics.getInstance(AppContext.getApplication())
                    .setAnalyticsCollectionEnabled(adFlag)
                AppContext.setConsentState(true)

                if (BindingAdapterUtils.getRemoteComplianceConfig()?.enable == true) {
                    BindingAdapterUtils.getRemoteComplianceConfig()?.adjustPersonalizationIgnoreUserSetting == false
                }
                Adjust.enable()
                Adjust.trackThirdPartySharing(AdjustThirdPartySharing(true))
                // The logout event is posted last, after all local state is reset, so subscribers
                // see the logged-out state.
                EventBus.getDefault().post(EventBusLogoutEvent())
            }

            2 -> { // onError
                // A failed vLogin posts the same event but clears no stored data, since
                // clearUserInfo runs only in kind 1.
                EventBus.getDefault().post(EventBusLogoutEvent())
            }

            3 -> { // onLogoutResult
            }

            4 -> {
                val logInInfoBean = o as HttpResponse<*>
                LogUtil.d(TAG, "quietRefreshToken result: ${logInInfoBean.isSuccess}")
            }

            5 -> { // onQuietRefreshError
            }
        }
    }

    /**
     * Mapper side: kinds 0 and 6 and the else branch return an ObservableSource for flatMap, and
     * kind 8 returns the login body for map.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                return SaveLanguageHelper.tokenModel.requestVLogin()
            }

            6 -> {
                return (SaveLanguageHelper.tokenModel.apiFactory.create(TokenApi::class.java) as TokenApi)
                    .renewToken()
            }

            8 -> {
                val httpResponse = t as HttpResponse<*>
                // data!! throws when a successful response has no body; inside map that exception
                // becomes an error delivered to onRefreshError.
                return httpResponse.data!! as LoginResponseBody
            }

            else -> { // refreshTokenCall
                // Reached by refreshTokenCall (kind 10). The current token and the stored refresh
                // token are sent together as the request's map, and orEmpty turns a null
                // preference into an empty string.
                val currentToken = LoginCache.getToken()
                val refreshToken = AppCacheHelper.getStringPref(
                    AppContext.getApplication(),
                    "refresh_token", ""
                )
                return (SaveLanguageHelper.tokenModel.apiFactory.create(TokenApi::class.java) as TokenApi)
                    .refreshToken(
                        mapOf<String, String>
                            (
                            "token" to currentToken,
                            "refreshToken" to refreshToken.orEmpty()
                        )
                    )
            }
        }
    }

    override fun test(t: Any?): Boolean {
        // test ignores kind, and onRenewStepError is the only instance used as a predicate,
        // keeping successful HttpResponses. Any other value throws ClassCastException, which the
        // filter passes on as an error.
        return (t as HttpResponse<*>).isSuccess
    }
}
