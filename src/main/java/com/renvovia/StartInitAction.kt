/*
 * Startup work for the launcher activity: it prefetches home page data, bumps the stored app-open
 * count, and reports an APPOPEN event. It then starts the install-referrer connection, a
 * background lookup given a TaskCallback, and a Firebase dynamic link query whose success routes
 * through activity.routeToPage. It finishes by either loading first-install splash data on the
 * RxJava io scheduler or ending the splash at once, and then sets startupDone. It reads
 * activity.splashViewModel with !!, so it must run after MyLauncherActivity.onCreate has created
 * the view model.
 */
package com.renvovia

import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.cache.VLoginResponseHandler
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.bean.AppBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.startup.AppStartUpManger
import app.storage.MultiCallback
import app.context.AppContext
import app.context.AppUtils
import events.AppOpenTimes
import events.EventSource
import jobs.ViewModelJob
import metrics.MetricsAttributes
import observers.SplashSingleObserver
import app.tasks2.BackgroundExecutors
import tracking.LaunchIntentTracker
import kotlinx.coroutines.launch

/**
 * Implemented as a function object so it can be passed wherever a () -> Unit is expected; all of
 * its work happens in invoke.
 */
internal class StartInitAction(private val activity: MyLauncherActivity) : () -> Unit {
    override fun invoke() {
        AppStartUpManger.addOnFinishListener(null)

        // The prefetch runs in the activity's lifecycleScope, so it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            HomePageRepoCenter.prefetchHomePageData()
        }

        CountryConfig.setGlobalCountry(CountryConfig.getCountryOrDefault())

        VLoginResponseHandler.getInstance()
        val appOpenCount = AppCacheHelper.getIntPref(
            AppContext.getApplication(),
            "APP_OPEN_COUNT"
        )
        AppCacheHelper.putIntPref(
            AppContext.getApplication(),
            "APP_OPEN_COUNT",
            appOpenCount + 1
        )
        // Throws UninitializedPropertyAccessException when the holder is null, which stops the
        // rest of the startup work.
        val sessionHolder = androidx.work.impl.x_2.k
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        VLoginResponseHandler.getInstance()
        // Example: a stored count of 4 is written as 5 and read back; NbClient.onAppInfoChanged
        // fires only when the AppBean has no count yet or holds a different value.
        val updated = AppCacheHelper.getIntPref(
            AppContext.getApplication(),
            "APP_OPEN_COUNT"
        )
        val appBean = sessionHolder.e as AppBean
        val savedCount = appBean.appOpenCount
        if (savedCount == null || savedCount != updated) {
            appBean.appOpenCount = updated
            NbClient.onAppInfoChanged()
        }

        LaunchIntentTracker.track(activity.intent)
        MetricsAttributes.getInstance().putAttribute("device_os_version", Build.VERSION.SDK_INT.toString())

        val currentTimeMillis = System.currentTimeMillis()
        // The old lastOpenTime is kept in previousOpenTime before it is replaced with the current
        // time.
        AppOpenTimes.previousOpenTime = AppOpenTimes.lastOpenTime
        AppOpenTimes.lastOpenTime = currentTimeMillis
        AppContext.reportEvent(EventSource.INSTANCE, null, null, "APPOPEN", null, 24)
        NBManager.getInstance().dispatchEvent(
            PageManager.pager,
            NbEventBean(
                "callback", null, null, "APPOPEN", null, null, null, null, null, null, null, null, null,
                "YOUR_NB_APP_ID"
            )
        )

        val intent = activity.intent
        // Same priority as the splashEnd observer: intent data first, then a non-blank param_url
        // extra, and otherwise an empty string.
        val deeplink = if (intent != null && intent.data != null) {
            intent.data.toString()
        } else if (intent != null && !AppUtils.isBlankOrNull(intent.getStringExtra("param_url"))) {
            intent.getStringExtra("param_url")
        } else {
            ""
        }!!

        // This first-install state is passed into the referrer connection callback along with the
        // chosen deep link.
        val isFirstInstallOpen = AppCacheHelper.getBooleanPref(
            AppContext.getApplication(),
            "is_first_install_open",
            true
        )

        val build = InstallReferrerClient.newBuilder(AppContext.getApplication()).build()
        build.startConnection(androidx.media3.exoplayer.b_2(build, activity, deeplink, isFirstInstallOpen))

        // Deferred app link lookup
        val completionHandler = TaskCallback(activity)
        AppContext.notNull(activity, "context")
        val applicationId = BackgroundExecutors.getApplicationId()
        val applicationContext = activity.applicationContext
        BackgroundExecutors.getInstance().execute(
            androidx.work.impl.g_2(applicationContext, 10, applicationId, completionHandler)
        )

        // Dynamic link carried by the launch intent
        val task: Task<PendingDynamicLinkData> = FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)

        // Routing happens only when the dynamic link data and its link are both non-null, always
        // with launch type organic; failures go to MultiCallback.
        task.addOnSuccessListener(activity, TaskCallback { pendingDynamicLinkData: PendingDynamicLinkData? ->
            var deepLink: Uri? = null
            if (pendingDynamicLinkData != null) {
                val deepLinkParams = pendingDynamicLinkData.link
                if (deepLinkParams != null) {
                    deepLink = deepLinkParams
                    activity.routeToPage(deepLink.toString(), "organic")
                }
            }
        }).addOnFailureListener(activity, MultiCallback(28))

        val viewModel = activity.splashViewModel!!
        // The pref is read again here. On first install, the splash data comes from ViewModelJob,
        // which is subscribed and observed on the io scheduler and delivered to
        // SplashSingleObserver; otherwise finishSplash is called directly.
        if (AppCacheHelper.getBooleanPref(AppContext.getApplication(), "is_first_install_open", true)) {
            val single = io.reactivex.rxjava3.core.Single.fromCallable(ViewModelJob(viewModel, 5))
            val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            single.subscribeOn(scheduler).observeOn(scheduler).subscribe(SplashSingleObserver(viewModel))
        } else {
            viewModel.finishSplash()
        }
        // Set as soon as the asynchronous work above has been started, not when it completes.
        activity.startupDone = true
    }
}
