/*
 * Base launcher activity that pins the font scale, builds its content view through subclass hooks,
 * styles the status bar and decides where each launch goes. onCreate sets up its own
 * LifecycleRegistry, clears cached home page state and creates a SplashViewModel. Its three
 * LiveData observers each end in routeToPage, the splashEnd one only when the value is true.
 * routeToPage ends in one of two abstract exits, openHomePage or showPushGuide, chosen from a
 * drawable resource, the first-install flag, a stored switch and a stored guide-show record. A
 * shared-preferences listener for deferred deep links is attached only between onStart and onStop.
 */
package com.renvovia

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.firebase.perf.metrics.Trace
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.infrastructure.component.biz.push.PushGuideUtils
import com.renvovia.android.infrastructure.component.biz.push.UbcPushPermissionMgr.PushGuideLocalRecord
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.log.LogRequestBody
import com.renvovia.business.util.SocialShare
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.LogDebugCenter
import com.renvovia.log.utils.LogUtil
import com.renvovia.splash.viewmodel.SplashViewModel
import app.context.AppContext
import app.context.AppUtils
import com.google.android.play.core.splitcompat.SplitCompat
import app.resources.ResourcesContextWrapper
import app.ui.util.ViewUtils
import java.lang.reflect.Field
import java.lang.reflect.Method
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Implementing the AutoSize CancelAdapt interface opts this activity out of that library's density
 * adaptation.
 */
public abstract class MyLauncherActivity : AppCompatActivity(), LifecycleOwner, CancelAdapt {

    /**
     * Preferences file watched for deferred deep links; it is assigned in onCreate and read in
     * onStart and onStop to attach and detach prefsChangeListener.
     */
    @JvmField
    var deferredDeepLinkPrefs: SharedPreferences? = null
    @JvmField
    var prefsChangeListener: DeepLinkPrefListener? = null
    /**
     * Created in onCreate after the window setup; StartInitAction dereferences it with !!, so that
     * action must run after onCreate.
     */
    @JvmField
    var splashViewModel: SplashViewModel? = null
    /**
     * Private registry moved by hand to CREATED in onCreate and to STARTED in onStart; the
     * SplashViewModel observes this registry, not the activity's built-in lifecycle.
     */
    @JvmField
    var lifecycleRegistry: LifecycleRegistry? = null
    /**
     * Set to true at the end of StartInitAction.invoke.
     */
    @JvmField
    var startupDone: Boolean = false
    /**
     * Defaults to true and is reloaded from the is_first_install_open pref in onCreate; while it
     * is true, routeToPage skips the stored-switch and threshold checks.
     */
    @JvmField
    var isFirstInstall: Boolean = true
    @JvmField
    var deadline: Long = Long.MAX_VALUE

    final override fun attachBaseContext(base: Context) {
        val helper = androidx.work.b0_2.d
        val wrappedContext = helper?.wrapContext(base) ?: base

        // Ignore the system font scale
        val configuration: Configuration = wrappedContext.resources.configuration
        var localContext = wrappedContext
        // Example: with a system font scale of 1.3, the configuration is set to 1.0 and a new
        // context is built from it, so text is laid out at the default size.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            localContext = wrappedContext.createConfigurationContext(configuration)
        }

        // SplitCompat.installActivity runs after super, once the base context is attached, so the
        // activity can load resources from installed split modules.
        super.attachBaseContext(ResourcesContextWrapper(localContext))

        SplitCompat.installActivity(this)

    }

    /**
     * Subclass hook whose view is set as content at the start of onCreate, before the
     * brought-to-front check can finish the activity.
     */
    abstract fun createContentView(): View

    /**
     * Subclass hook called after the home page caches are cleared and before the window is styled.
     */
    abstract fun initLaunchState()


    final override fun onCreate(savedInstanceState: Bundle?) {
        // The performance trace is stopped on both exits of onCreate: the early finish and the
        // normal end.
        val trace = Trace.create("launcher_oncreate_trace")
        trace.start()
        super.onCreate(savedInstanceState)
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        setContentView(createContentView())
        // Brought to front from the launcher on top of an existing task: only go on when a push url is attached
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Example: tapping the launcher icon while the app's task already holds other
            // activities gives BROUGHT_TO_FRONT, CATEGORY_LAUNCHER and isTaskRoot false, so
            // without param_url this instance finishes and the existing task is shown.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !isTaskRoot) {
                if (intent.extras == null || !intent.extras!!.containsKey("param_url")) {
                    finish()
                    trace.stop()
                    return
                }
            }
        }
        // Drop home page data left over from an earlier launch
        HomePageRepoCenter.homePageData = null
        HomePageRepoCenter.homePageTabs = null
        HomePageRepoCenter.homePageConfig = null
        HomePageRepoCenter.homePageRequest = null
        HomePageRepoCenter.homePageCallback = null
        HomePageRepoCenter.homePageError = null
        initLaunchState()
        // The status bar is made transparent, with content drawn under it and dark icons; onStart
        // later replaces these visibility flags with immersive ones.
        val window: Window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
        // Dark status bar icons on MIUI and on Flyme devices
        val manufacturer: String = Build.MANUFACTURER
        // Vendor flags are set by reflection; a missing class, field or method throws and is only
        // printed, which leaves the standard light-status-bar flag in place.
        if ("Xiaomi" == manufacturer) {
            val clazz: Class<out Window?> = window.javaClass
            try {
                val layoutParams: Class<*> =
                    Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field: Field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag: Int = field.getInt(layoutParams)
                val extraFlagField: Method =
                    clazz.getMethod(
                        "setExtraFlags",
                        *arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                extraFlagField.invoke(window, *arrayOf(darkModeFlag, darkModeFlag))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // Other devices are probed for a hasSmartBar method on Build; only when it exists is
            // the dark-icon bit ORed into meizuFlags and written back through setAttributes.
            val hasSmartBar = try {
                Build::class.java.getMethod("hasSmartBar") != null
            } catch (e: NoSuchMethodException) {
                false
            }
            if (hasSmartBar) {
                val lp: WindowManager.LayoutParams = window.attributes
                try {
                    val darkFlag: Field =
                        WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags: Field = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    val bit: Int = darkFlag.getInt(null)
                    var value: Int = meizuFlags.getInt(lp)
                    value = value or bit
                    meizuFlags.setInt(lp, value)
                    window.setAttributes(lp)
                    darkFlag.isAccessible = false
                    meizuFlags.isAccessible = false
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The registry is CREATED before the view model is added, so the observer receives
        // ON_CREATE as soon as it is added.
        lifecycleRegistry?.currentState = Lifecycle.State.CREATED
        splashViewModel = SplashViewModel(application)
        lifecycleRegistry?.addObserver(splashViewModel!!)
        // An ad route is first reported to reportGoogleDeepLink with status 200 and goHome true,
        // then routed as organic.
        splashViewModel!!.showAd.observe(this, FunctionObserverHolder { showAd: String? ->
            val jump = LogRequestBody.JumpBean()
            jump.goHome = true
            jump.routerPageUrl = showAd
            SplashViewModel.reportGoogleDeepLink(200, null, null, jump)
            routeToPage(showAd, "organic")
        })
        splashViewModel!!.deeplinkResult.observe(this, FunctionObserverHolder { deeplink: String? ->
            routeToPage(
                deeplink,
                "organic"
            )
        })
        // When the splash ends, the target comes, in order, from intent data (handled as a deep
        // link), then from a non-blank param_url extra (launch type push), and otherwise from an
        // empty route with type organic.
        splashViewModel!!.splashEnd.observe(this, FunctionObserverHolder { splashEnd: Boolean ->
            if (splashEnd) {
                if (intent != null && intent.data != null) {
                    val deepLink: Uri = intent.data!!
                    handleDeepLink(deepLink)
                    LogUtil.e(
                        "ddl getIntent() : ",
                        intent.data.toString()
                    )
                } else if (intent != null && !AppUtils.isBlankOrNull(intent.getStringExtra("param_url"))) {
                    routeToPage(intent.getStringExtra("param_url"), "push")
                } else {
                    routeToPage(
                        "",
                        "organic"
                    )

                }
            }
        })
        deferredDeepLinkPrefs =
            getSharedPreferences("google.analytics.deferred.deeplink.prefs", MODE_PRIVATE)
        // The listener is only created here; onStart registers it.
        prefsChangeListener = DeepLinkPrefListener(this)
        isFirstInstall =
            AppCacheHelper.getBooleanPref(AppContext.getApplication(), "is_first_install_open", true)
        trace.stop()
    }

    final override fun onStart() {
        super.onStart()
        // Reapplied on every start and replaces the onCreate flags, dropping the light-status-bar
        // flag and hiding the navigation bar in sticky immersive mode.
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        lifecycleRegistry?.currentState = Lifecycle.State.STARTED

        // The listener is registered only while started. onStop unregisters it.
        if (deferredDeepLinkPrefs != null) {
            val listener = prefsChangeListener
            if (listener != null) {
                deferredDeepLinkPrefs!!.registerOnSharedPreferenceChangeListener(listener)
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        if (deferredDeepLinkPrefs != null) {
            val listener = prefsChangeListener
            if (listener != null) {
                deferredDeepLinkPrefs!!.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }

    }

    /**
     * Exit of routeToPage used only for organic launches when the push guide applies.
     */
    abstract fun showPushGuide(routePage: String?, launchType: String)

    /**
     * Exit of routeToPage; each call there is preceded by ActivityStack.finishPushGuideActivities.
     */
    abstract fun openHomePage(deepLink: String?, launchType: String)


    fun handleDeepLink(deepLink: Uri) {
        // A non-empty bee_debug_id starts a LogDebugCenter session titled by bee_debug_title, or
        // by the id when no title is given.
        val debugId = deepLink.getQueryParameter("bee_debug_id")
        if (debugId != null && debugId.isNotEmpty()) {
            val debugCenter = LogDebugCenter(this)
            var debugTitle = deepLink.getQueryParameter("bee_debug_title")
            if (debugTitle == null) {
                debugTitle = debugId
            }
            debugCenter.startDebug(debugId, debugTitle)
        }
        // A link with no host, or with a host other than that of SocialShare.shareLink2, is routed
        // whole. A link on that host is routed to its url parameter when that is not blank, for
        // example share-host?url=X routes to X. Every case uses launch type linkWakeUp.
        if (deepLink.host == null ||
            deepLink.host != Uri.parse(SocialShare.shareLink2).host
        ) {
            routeToPage(
                deepLink.toString(),
                "linkWakeUp"
            )
        } else {
            if (AppUtils.isBlankOrNull(deepLink.getQueryParameter("url"))) {
                routeToPage(deepLink.toString(), "linkWakeUp")
            } else {
                val routePage = deepLink.getQueryParameter("url")
                routeToPage(routePage, "linkWakeUp")
            }
        }
    }


    fun routeToPage(deepLink: String?, launchType: String) {
        // When ViewUtils.isEnabled is true, the push guide is bypassed entirely.
        if (ViewUtils.isEnabled(this)) {
            ActivityStack.finishPushGuideActivities()
            openHomePage(deepLink, launchType)
            return
        }
        // getIdentifier returns 0 when no drawable named push_guide_page_bg exists in the package,
        // which disables the push guide path.
        val pushGuideBgResId = resources.getIdentifier(
            "push_guide_page_bg",
            "drawable",
            getPackageName()
        )
        if (pushGuideBgResId != 0) {
            // For a returning user, the guide is skipped when the Show_Push_Guide_Launch_Page
            // switch is off, or when the stored show record is beyond
            // Push_Guide_Pop_Show_Threshold; on first install both checks are skipped.
            if (!isFirstInstall) {
                if (!AppCacheHelper.getBooleanPref(
                        AppContext.getApplication(),
                        "Show_Push_Guide_Launch_Page", false
                    )
                ) {
                    ActivityStack.finishPushGuideActivities()
                    openHomePage(deepLink, launchType)
                    return
                }
                val localGuideRecord = AppCacheHelper.getStringPref(
                    AppContext.getApplication(),
                    "Push_Guide_Pop_Show_Record",
                    null
                )
                if (PushGuideUtils.parseGuideRecord(localGuideRecord).isBeyondThreshold(
                        AppCacheHelper.getIntPref(
                            AppContext.getApplication(),
                            "Push_Guide_Pop_Show_Threshold"
                        )
                    )
                ) {
                    ActivityStack.finishPushGuideActivities()
                    openHomePage(deepLink, launchType)
                    return
                }
            }
            // Only organic launches show the guide, and each showing adds one to the stored show
            // count that later launches compare with the threshold; push and linkWakeUp launches
            // fall through to the home page.
            if ("organic" == launchType) {
                showPushGuide(deepLink, launchType)
                val localGuideRecord = AppCacheHelper.getStringPref(
                    AppContext.getApplication(),
                    "Push_Guide_Pop_Show_Record",
                    null
                )
                val updateGuideRecord: PushGuideLocalRecord =
                    PushGuideUtils.parseGuideRecord(localGuideRecord)
                        .increaseShowCount(1)
                AppCacheHelper.putStringPref(
                    AppContext.getApplication(),
                    "Push_Guide_Pop_Show_Record",
                    PushGuideUtils.toJson(updateGuideRecord)
                )
                return
            }
        }
        // Reached when the guide drawable is missing or the launch is not organic.
        ActivityStack.finishPushGuideActivities()
        openHomePage(deepLink, launchType)
    }

}
