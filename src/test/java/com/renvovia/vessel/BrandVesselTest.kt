package com.renvovia.vessel

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renvovia.R
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.vessel.http.HttpCallback
import com.renvovia.vessel.http.HttpDownloader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrandVesselTest {

    /** The remote config's discover tab, fetched at the start, opens its page in the home's brand vessel. */
    @Test
    fun theRemoteConfigsDiscoverTabOpensItsPage() {
        val home = AppStarter.open("feature_home/new_home_activity") as FragmentActivity
        // A new user first confirms the country that the home page offers (one that an earlier
        // test confirmed is kept for the process); the tab follows.
        home.window.decorView.touchables.filterIsInstance<TextView>().firstOrNull { it.text == "Confirm" }?.performClick()
        AppStarter.follow(home)
        val tab = home.findViewById<View>(R.id.ll_discover)
        assertEquals(View.VISIBLE, tab.visibility)

        tab.performClick()
        AppStarter.follow(home)

        val vessel = home.supportFragmentManager.fragments.filterIsInstance<BrandVesselFragment>().single()
        val url = shadowOf(webView(vessel.requireView())).lastLoadedUrl
        assertTrue(url, url.startsWith(ShopTestApplication.backend.baseUrl() + "discover"))
        assertTrue(URL(url).readText().contains("<title>Discover</title>"))
    }

    /** A package whose address is no http link ends its download as failed, and its caller goes on. */
    @Test
    fun aDownloadWhoseAddressIsNoLinkEndsAsFailed() {
        AppStarter.launch()
        val ends = mutableListOf<String>()
        HttpDownloader.sharedInstance.enqueueDownload("pkg/cache.zip", File(RuntimeEnvironment.getApplication().cacheDir, "pkg").path, "cache.zip", object : HttpCallback {
            override fun onError(msg: String) { ends += "error" }
            override fun onComplete() { ends += "complete" }
        })
        assertEquals(listOf("error", "complete"), ends)
    }

    private fun webView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webView(view.getChildAt(i))?.let { return it }
        return null
    }
}
