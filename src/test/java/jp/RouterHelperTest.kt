package jp

import android.app.Activity
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The route tree that the start-up loads (app_router.json): how links become pages' routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
class RouterHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun route(url: String) = RouterHelper.buildNavigator(context, url)?.build()

    @Test
    fun linksMatchTheTreeBySegmentRegexSiteBaseAndQuery() {
        val goods = route("/goods/1001")!!
        assertEquals("feature_details/goods_detail_activity", goods.uri.authority + goods.uri.path)
        assertEquals(1001, goods.bundle.getInt("goods_id"))

        // A site's base path is dropped; ur:// links name the path as their authority.
        assertEquals("feature_cart/loki_cart_activity", route("/uk/cart")!!.let { it.uri.authority + it.uri.path })
        assertEquals("feature_cart/loki_cart_activity", route("ur://cart")!!.let { it.uri.authority + it.uri.path })
        assertEquals("dress", route("/search?keyword=dress")!!.bundle.getString("search_content"))
        // The site switch's link opens the switch screen, which hands on to the home.
        assertEquals("biz_component/switch_country_activity", route("/switchCountryInternal")!!.let { it.uri.authority + it.uri.path })

        // A segment that the node's pattern refuses, or a path the tree lacks, has no native route.
        assertNull(route("/goods/abc"))
        assertNull(route("/no-such-page"))
    }

    @Test
    fun aLinkWithoutARouteFallsBackToTheWebContainer() {
        val web = RouterHelper.routeWithFallback(context, "/no-such-page")!!.build()
        assertEquals("vessel/vessel_common_container", web.uri.authority + web.uri.path)
        assertEquals("/no-such-page", web.bundle.getString("router_origin_url"))
    }

    @Test
    fun aLinkLeftToTheBrowserOpensItsOwnPage() {
        val blank = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openInApp=0: the link goes to the browser, on the app's domain.
        RouterHelper.navigate(blank, "/help/faq?openInApp=0")
        assertEquals("/help/faq", shadowOf(blank).nextStartedActivity.data!!.path)
    }
}
