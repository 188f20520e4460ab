/*
 * Hosts a web page inside a tab fragment. onViewCreated takes the URL from the companion
 * brandVesselUrl, rebuilds it if it is relative and adds auth parameters. It then takes a WebView
 * from the preload cache or creates a new controller, places it below a status bar view and shows
 * a loading view. The URL is loaded and request headers are attached only when the page did not
 * come from the cache. As a BridgeHost, the fragment exposes the engine, pager and host activity,
 * and it forwards page appear and disappear events. On destroy it releases the engine's bridge
 * interface.
 */
package com.renvovia.vessel

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.internal.h2_2
import androidx.lifecycle.ViewModelProvider
import app.annotation.CacheKey
import viewmodel.CategoryListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.base.RenvoviaBizTabFragment
import com.renvovia.business.jsbridge.BridgeHost
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.databinding.FragmentBrandVesselBinding
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.xiaojinzi.component.anno.FragmentAnno
import androidx.core.content.ContextCompat as h_2
import app.ui.util.ViewUtils
import app.upload.VideoUploadViewModel
import vessel.web.VesselEngine
import app.vessel.web.PageCallback
import app.vessel.web.PreloadEntry
import app.vessel.web.VesselWebController
import app.vessel.web2.VesselWebUtils

@FragmentAnno("brand_x_fragment")
@CacheKey("x")
class BrandVesselFragment: RenvoviaBizTabFragment<MvvmBaseViewModel<CategoryListViewModel>, FragmentBrandVesselBinding>(),
    BridgeHost {

    /**
     * Entry returned by getWebViewByUrl. loadUrl, reload and getEngine treat it as a
     * VesselWebController.
     */
    private var vesselWebView: PreloadEntry? = null
    private  var vesselContainerModel: VideoUploadViewModel? = null
    private var pageCallBack: PageCallback? = null
    private var loadingView: View? = null
    private var statusBar: View? =null
    /**
     * Set by getWebViewByUrl on a preload cache hit, and onViewCreated then skips loadUrl.
     */
    private var isWebViewFromCache = false

    fun useFragment(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vesselContainerModel = ViewModelProvider(this).get(VideoUploadViewModel::class.java)
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before addWebView, so that the status bar view exists to be placed above the
        // page.
        initStatusBar()
        // Must be set before getWebViewByUrl, which passes it to the cache lookup, and before
        // loadUrl, which passes it on with the URL.
        pageCallBack = TaggedDelegate(this, 9)
        // Without a URL in the companion, no WebView is added and no loading view is shown.
        val initialUrl = brandVesselUrl ?: return
        val uri = Uri.parse(initialUrl)
        // A relative URL has no authority. It is rebuilt on getAppNewDomain's scheme, authority
        // and base path, with the original path appended and its encoded query and fragment
        // carried over.
        val brandVesselRealUrl = if (uri.authority == null) {
            val newDomainUri = Uri.parse(ViewUtils.getAppNewDomain())
            Uri.Builder()
                .scheme(newDomainUri.scheme)
                .authority(newDomainUri.authority)
                .path(newDomainUri.path)
                .appendEncodedPath(CommonUtils.stripLeadingSlash(CommonUtils.parseUriToString(uri.path)))
                .encodedQuery(uri.encodedQuery)
                .fragment(uri.fragment)
                .toString()
        } else initialUrl

        // This same authenticated URL is used both for the cache lookup and for loading.
        val realUrl = VesselWebUtils.appendAuthParams(brandVesselRealUrl)

        vesselWebView = getWebViewByUrl(realUrl)
        val webView = (vesselWebView as? VesselWebController)?.engine?.f()
        addWebView(webView)
        showLoading()
        // 如果真实 url 与已经缓存的 url 相同,则不需要再次加载
        if(isWebViewFromCache) return
        loadUrl(realUrl)
        (engine as? h2_2)?.g()?.putAllMeta(VesselWebUtils.buildRequestHeaders())
    }

    /**
     * Stacks the status bar view above the WebView in a vertical LinearLayout, both filling the
     * binding root.
     */
    private fun addWebView(webView: WebView?) {
        val tempContainer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
        }

        val topView = statusBar
        if (null != topView) {
            tempContainer.addView(topView)
        }

        tempContainer.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.root.addView(tempContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * 通过url获取通用webView
     */
    private fun getWebViewByUrl(url: String): PreloadEntry? {
        val uri = Uri.parse(url)
        // On a cache hit the preloaded entry is returned and flagged. Otherwise a new controller
        // is created without consulting the callback.
        VesselWebUtils.hitPreloadCache(uri, requireContext(), this, pageCallBack)?.let {
            isWebViewFromCache = true
            return it
        }
        return VesselWebUtils.createVesselController(requireContext(),this)
    }

    private fun initStatusBar() {
        statusBar = View(activity)
        setStatusBarNormal(android.R.color.white)
    }

    /**
     * ImmersionBar uses statusView as the status bar's space, tinted with the given color
     * resource. Status and navigation bars both get dark icons.
     */
    private fun setStatusBarNormal(statusBarColor: Int) {
        val statusView = statusBar
        ImmersionBar.with(this).apply {
            statusBarView(statusView)
            statusBarDarkFont(true)
            statusBarColorInt(h_2.getColor(requireContext(), statusBarColor))
            navigationBarColor(R.color.common_white)
            navigationBarDarkIcon(true)
            init()

        }
    }

    /**
     * A null entry does nothing. A non-VesselWebController entry throws ClassCastException.
     */
    override fun loadUrl(url: String) {
        vesselWebView?.let {
            (it as VesselWebController).loadUrlWithCallback(url, pageCallBack)
        }
    }

    override fun invokePageAppear() {
        super.invokePageAppear()
        VesselWebUtils.notifyPageAppear(this)
    }

    override fun invokePageDisappear() {
        super.invokePageDisappear()
        VesselWebUtils.notifyPageDisappear(this)
    }

    /**
     * Hides the loading view, then releases the engine's interface when it is a
     * CommonVesselInterface, and finally calls b() on the engine.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        ((engine as? h2_2)?.e() as? CommonVesselInterface)?.release()
        (engine as? h2_2)?.b()
    }

    /**
     * Records the load time before refreshing the current page through reload.
     */
    override fun onLoadRetry() {
        recordLoadDataTime()
        reload()
    }

    override fun reload() {
        vesselWebView?.let {
            (it as VesselWebController).refresh()
        }
    }

    // 显示加载框
    override fun showLoading() {
        // Returns early while detached, because requireContext would throw.
        if (!isAdded) return
        // Created once, centered in the root, and reused afterwards. Later calls only make it
        // visible again.
        if (loadingView == null) {
            loadingView = UucLoadingView(requireContext(), null).apply {
                mode = 2
            }
            binding.root.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        loadingView?.let {
            if (it.visibility == View.GONE) it.visibility = View.VISIBLE
        }
    }

    // 隐藏加载框
    override fun hideLoading() {
        loadingView?.let {
            if (it.visibility == View.VISIBLE) it.visibility = View.GONE
        }
    }


    override fun getVesselPager() = pager

    override fun getEngine(): VesselEngine? = (vesselWebView as? VesselWebController)?.engine

    /**
     * Returns null while detached or when the activity is not an AppCompatActivity.
     */
    override fun getHostActivity() = if(isAdded && activity is AppCompatActivity) activity as AppCompatActivity else null

    /**
     * Does nothing, so a bridge request to finish leaves the activity open.
     */
    override fun  finishActivity() {}

    override fun  needCheckDataTimeout() =true

    companion object {
        /**
         * Shared by every instance and read in onViewCreated, so it must be set before the view is
         * created.
         */
        var brandVesselUrl: String? = null
    }
}
