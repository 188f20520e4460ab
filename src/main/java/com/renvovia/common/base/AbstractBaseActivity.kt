/*
 * Base activity for the app's pages that keeps font scale at 1.0 and, except for
 * CommonWebContainerActivity, wraps the context, delegate and layout inflater. It tracks pages
 * through a Pager that is reported to NBManager on create, resume and pause. It also keeps the
 * shared "x-isAdRelated" header in RetrofitHelper in step with the page's router URL. adRelated is
 * snapshotted on create, new intent and pause and reapplied on resume, so a page that comes back
 * to the front restores its own header state. Enter and exit animations depend on
 * usesSlideTransition, isMediaFetcher and layout direction, and touch events are reported while
 * NbClient.flowList is not empty.
 */
package com.renvovia.common.base

import activity.ActivityHelper
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateProxy
import androidx.work.b0_2
import app.annotation.CacheKey
import app.callbacks.CallbackRegistry
import app.device.EnvManager
import app.resources.CustomViewFactory
import app.resources.ResourcesContextWrapper
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.PagePaths
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.log.helper.PageInfoProvider
import com.renvovia.business.widget.media.MediaFetcherActivity
import com.renvovia.business.widget.webview.CommonWebContainerActivity
import com.renvovia.cart.loki.LokiCartActivity
import com.renvovia.common.R
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.cache.VesselCache
import statusbar.resetStatusBarStyle
import statusbar.setStatusBarStyle
import java.util.UUID

abstract class AbstractBaseActivity() : AppCompatActivity(), PageInfoProvider {
    /**
     * The JVM getter is renamed so that it does not clash with the getPageUrl() override declared
     * below.
     */
    @get:JvmName("routerOriginUrl")
    var pageUrl: String? = null

    final override fun attachBaseContext(base: Context) {
        // When b0_2.d is null, base is used unchanged.
        var localeUpdatedContext = b0_2.d?.wrapContext(base) ?: base
        val config = localeUpdatedContext.resources.configuration
        // Any system font scale, such as 1.3, is reset to 1.0 through a configuration context, so
        // text size does not follow the user setting.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f
            localeUpdatedContext = localeUpdatedContext.createConfigurationContext(config)
        }
        val wrappedContext = if (this is CommonWebContainerActivity) {
            localeUpdatedContext
        } else {
            ResourcesContextWrapper(localeUpdatedContext)
        }
        // ActivityHelper.register runs only after super has attached the wrapped context.
        super.attachBaseContext(wrappedContext)
        ActivityHelper.register(this)
    }

    override fun finish() {
        super.finish()
        // Exit animations mirror the entry ones in onCreate, so a media fetcher leaves downward
        // and other pages leave toward the side they came from, which is flipped for RTL; (0, 0)
        // turns the animation off.
        if (usesSlideTransition()) {
            if (isMediaFetcher()) {
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
            } else if (EnvManager.isRtl(this)) {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } else {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Every page except the web container gets its delegate wrapped in AppCompatDelegateProxy.
     */
    final override fun getDelegate(): AppCompatDelegate {
        return if (this is CommonWebContainerActivity) {
            super.getDelegate()
        } else {
            AppCompatDelegateProxy(super.getDelegate())
        }
    }

    open fun isMediaFetcher(): Boolean = this is MediaFetcherActivity

    /** The page's path and url for page events; a page that has them overrides these. */
    override fun getPagePath(): String = ""

    override fun getPageUrl(): String? = null

    /**
     * The font-scale rule from attachBaseContext is applied again to resources read after
     * attachment, and super's resources are returned as they are when the scale is already 1.0.
     */
    final override fun getResources(): Resources {
        val res = super.getResources()

        val config = res.configuration
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f

            val context = this.createConfigurationContext(config)
            return context.resources
        }
        return res
    }

    override fun getTheme(): Resources.Theme {

        // When EnvManager.themeResId is set, that style is applied over the base theme with force
        // on, so its attributes replace existing ones.
        return EnvManager.themeResId?.let { resId
            -> super.getTheme()?.apply { applyStyle(resId, true) }
        } ?: super.getTheme()
    }

    /**
     * The result is empty when the class has no CacheKey annotation; otherwise it joins the
     * annotation value with getPagePath().
     */
    fun resolvePageName(): String {
        val cacheKey = this.javaClass.getAnnotation(CacheKey::class.java)
        val pageName: String = if (cacheKey == null) "" else {
            PagePaths.joinHostAndPath(cacheKey.value, getPagePath())
        }
        return pageName
    }

    open fun shouldTrackPage(): Boolean = (this !is LokiCartActivity)

    open fun usesSlideTransition(): Boolean = this !is GoodsImageZoomActivity

    /**
     * Sets up a transparent status bar with dark icons and a white navigation bar with dark icons,
     * for subclasses that call it.
     */
    open fun setupImmersionBar() {
        ImmersionBar.with(this)
            .apply {
                transparentStatusBar()
                statusBarDarkFont(true)
                navigationBarColor(R.color.common_white)
                navigationBarDarkIcon(true)
            }
    }

    // 页面埋点使用的 Pager
    val pager = Pager(pageName = resolvePageName(), createTime = -1L, pageSessionId = UUID.randomUUID().toString())
    /**
     * pager is built while the base class is constructed, before subclass fields exist, so the
     * page name is resolved again at each tracking point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 对于API 29/28，确保 SavedStateRegistry Bundle 中嵌套的 Bundle 都正确设置类加载器
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) && savedInstanceState != null) {
            // The class loader is set on the saved Bundle and on each nested Bundle under the
            // saved-state-registry key before super.onCreate restores from them, so app
            // Parcelables can be unmarshalled.
            savedInstanceState.classLoader = javaClass.classLoader
            val savedStateRegistryBundle =
                savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            savedStateRegistryBundle?.keySet()?.forEach {
                (savedStateRegistryBundle.get(it) as? Bundle)?.classLoader = javaClass.classLoader
            }
        }
        //非 Web 容器页面使用自定义Factory2
        if (this !is CommonWebContainerActivity) layoutInflater.factory2 = CustomViewFactory(this)
        super.onCreate(savedInstanceState)
        pageUrl = intent.getStringExtra("router_origin_url")
        if (shouldTrackPage()) {
            CallbackRegistry.dispatch(null, "key_notifier_page_created")
        }
        if (shouldTrackPage()) {
            // The name and url are filled in before onPageStart so that the start event carries
            // them.
            pager.pageName = resolvePageName()
            pager.url = pageUrl
            NBManager.getInstance().onPageStart(pager)
        }
        // The header is set only outside the web container, for a URL that has a short_link_uid
        // parameter (any value, even empty) and biz_type exactly "ppc";
        // "?short_link_uid=&biz_type=ppc" sets it, and "biz_type=PPC" removes it.
        if (this !is CommonWebContainerActivity) {
            if (!pageUrl.isNullOrEmpty()) {
                val uri = Uri.parse(pageUrl)
                val hasShortLinkUid = uri.getQueryParameter("short_link_uid") != null
                val hasBizTypePpc = uri.getQueryParameter("biz_type") == "ppc"
                if (hasShortLinkUid && hasBizTypePpc) {
                    RetrofitHelper.putHeader("x-isAdRelated", "true")
                } else {
                    RetrofitHelper.removeAdRelatedHeader()
                }
            } else {
                RetrofitHelper.removeAdRelatedHeader()
            }
        } else {
            RetrofitHelper.removeAdRelatedHeader()
        }
        // The value is read back from the shared headers, so it reflects RetrofitHelper's current
        // state.
        adRelated = RetrofitHelper.headers.containsKey("x-isAdRelated") &&
                RetrofitHelper.headers.get("x-isAdRelated") == "true"

        if (usesSlideTransition()) {
            if (isMediaFetcher()) {
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            } else if (EnvManager.isRtl(this)) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        } else {
            overridePendingTransition(0, 0)
        }

        EnvManager.ensureInit()
        pager.reportPageStart()
    }

    /**
     * This is the page's own view of the ad header, which onResume reapplies because other pages
     * change the same shared headers.
     */
    var adRelated = false
    /**
     * The same header rule is applied to the new URL; pager.url picks it up at the next onResume.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pageUrl = intent.getStringExtra("router_origin_url")
        if (this !is CommonWebContainerActivity) {
            if (!pageUrl.isNullOrEmpty()) {
                val uri = Uri.parse(pageUrl)
                val hasShortLinkUid = uri.getQueryParameter("short_link_uid") != null
                val hasBizTypePpc = uri.getQueryParameter("biz_type") == "ppc"
                if (hasShortLinkUid && hasBizTypePpc) {
                    RetrofitHelper.putHeader("x-isAdRelated", "true")
                } else {
                    RetrofitHelper.removeAdRelatedHeader()
                }
            } else {
                RetrofitHelper.removeAdRelatedHeader()
            }
        } else {
            RetrofitHelper.removeAdRelatedHeader()
        }
        adRelated = RetrofitHelper.headers.containsKey("x-isAdRelated") &&
                RetrofitHelper.headers.get("x-isAdRelated") == "true"
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackPage()) {
            pager.pageName = resolvePageName()
            NBManager.getInstance().onPageDisappear(pager)
        }
        // Snapshotting again at pause keeps any change made to the header while this page was
        // visible, so that change is restored when the page resumes.
        adRelated = RetrofitHelper.headers.containsKey("x-isAdRelated") &&
                RetrofitHelper.headers.get("x-isAdRelated") == "true"
    }

    override fun onResume() {
        super.onResume()
        // The status bar style and offline trigger are also applied only for tracked pages.
        if (shouldTrackPage()) {
            pager.pageName = resolvePageName()
            pager.url = pageUrl
            NBManager.getInstance().onPageAppear(pager)
            CallbackRegistry.dispatch(this, "key_notifier_page_short_name")
            CallbackRegistry.dispatch(null, "key_notifier_page_exposure")
            if (this !is CommonWebContainerActivity) {
                this.setStatusBarStyle()
            } else {
                resetStatusBarStyle(null, null)
            }
            VesselCache.triggerOffline(resolvePageName())
        }

        EnvManager.ensureInit()
        // This restores this page's header state after other pages may have changed it.
        if (adRelated) {
            RetrofitHelper.putHeader("x-isAdRelated", "true")
        } else {
            RetrofitHelper.removeAdRelatedHeader()
        }
    }

    fun getDefaultTheme(): Resources.Theme {
        return super.getTheme()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While NbClient is suppressed, clearing flowList means the check below skips reporting.
        if (NbClient.isSuppressed()) {
            NbClient.flowList.clear()
        }

        val flowList = NbClient.flowList
        if (flowList.isNotEmpty()) {
            val nb = NbEventBean(
                eventType = "callback",
                code = "app-c559588f"
            )
            // Coordinates are truncated, so an x of 120.7 is sent as "120".
            nb.extend = mapOf("pointX" to "${ev.x.toInt()}", "pointY" to "${ev.y.toInt()}")

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    nb.scene = "touch:begin"
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    nb.scene = "touch:end"
                }
            }
            // Only down, up and cancel set a scene, so moves and other actions are not dispatched;
            // the event always reaches super either way.
            if (nb.scene != null) {
                NbClient.dispatchEvent(PageManager.pager, nb)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
