/*
 * Opens the home page through AppStarter against the test application's backend and checks its
 * modules, the recommendation paging, pull to refresh, the first-launch country dialog, bottom
 * tabs, module links, previews, the launcher's animation and image loading through MultiDelegate.
 * The backend's data is read through data so it can be compared with the screen, and in one test
 * it is changed and then put back. Time moves forward only through idle, and taps go through
 * click, which idles a second afterwards. The stored country and language are wiped before and
 * after every test.
 */
package com.renvovia.home

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.goods.CopyableItemBean
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.ImageCallback
import app.imageload.ImageRequest
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.airbnb.lottie.LottieAnimationView
import com.renvovia.NewStyleLauncherActivity
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.imageloader.glide.progress.ResourceCallback
import com.renvovia.home.binder.ImageLoadListener
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePageTest {

    /**
     * A getter, so each use calls the backend's data() again instead of holding what one call
     * returned.
     */
    private val data get() = ShopTestApplication.backend.data()

    /**
     * Each test starts as a first launch, and leaves none of its choices behind. The app keeps its
     * preferences for the life of its process (AppCacheHelper), which in a test run outlives each
     * test's application: a country that another test confirmed would hide the area dialog here,
     * and one confirmed here would hide it in the next test.
     */
    @Before
    @After
    fun forgetTheChosenCountryAndLanguage() {
        // Only the country, the language and the per-locale language tags are removed, so other
        // preferences stay. The removals go through one editor that is committed once.
        val app = RuntimeEnvironment.getApplication()
        val editor = AppCacheHelper.getEditor(app)
        AppCacheHelper.getPrefs(app).all.keys
            .filter { it == "country_code" || it == "language_tag" || it.startsWith("locale_language_tag_") }
            .forEach { editor.remove(it) }
        // commit writes at once, so the next test's first launch already sees the keys gone.
        editor.commit()
    }

    @Test
    fun homeShowsItsModulesAndPagesThroughTheRecommendations() {
        val home = openHome()
        val texts = AppStarter.texts(home)
        for (text in listOf("Free delivery on orders over £30", "Clothing", "New In", "Linen Summer Dress")) {
            assertTrue("$text in $texts", text in texts)
        }
        // The banner carousel shows one of its two pages.
        assertTrue(texts.toString(), "Summer Sale" in texts || "New Shoes" in texts)
        val fragment = home.homeFragment as NewBrandHomeFragment
        // Each scroll to the last item, with time after it, lets the list load further
        // recommendations; four rounds allow for both pages.
        repeat(4) {
            fragment.binding.recyclerView.scrollToPosition(fragment.adapter.itemCount - 1)
            idle(1500)
        }
        // Only goods marked as recommended count, which leaves out goods shown in the page's own
        // modules.
        val recommended = fragment.adapter.data.mapNotNull { (it as? CopyableItemBean)?.goodsItem }.filter { it.isRecommend }
        // Two pages, each goods of the catalogue once.
        assertEquals(data.getAsJsonArray("catalogue").map { it.asJsonObject.get("goodsId").asInt }, recommended.map { it.goodsId })
    }

    @Test
    fun pullToRefreshShowsTheChangedPage() {
        val home = openHome()
        val fragment = home.homeFragment as NewBrandHomeFragment
        // The notification title is changed in the backend's own data so that the next page served
        // carries the new text; the finally block restores the old text for later tests.
        val title = data.getAsJsonObject("home").getAsJsonObject("notification").getAsJsonObject("extend").getAsJsonObject("title")
        val before = title.get("text").asString
        title.addProperty("text", "Winter sale starts today")
        try {
            fragment.binding.refreshLayout.autoRefresh()
            // A refresh asks for the personalised page, which waits for the device's ad id.
            for (i in 0 until 30) if ("Winter sale starts today" !in AppStarter.texts(home)) idle(500)
            // Another half second after the text shows lets the refresh layout stop refreshing
            // before it is checked.
            idle(500)
            assertTrue("Winter sale starts today" in AppStarter.texts(home))
            assertFalse(fragment.binding.refreshLayout.isRefreshing)
        } finally {
            title.addProperty("text", before)
        }
    }

    @Test
    fun firstLaunchAsksToConfirmTheCountryOrRegion() {
        val home = openHome()
        val texts = AppStarter.texts(home)
        assertTrue(texts.toString(), "You are browsing the site of United States" in texts && "United States - English (Canada)" in texts)

        // Change starts the country page, which shows in the started intent without that page
        // being run.
        click(home.findViewById(R.id.btn_change))
        assertEquals("com.renvovia.user.main.view.CountryOrRegionActivity", shadowOf(home.application).nextStartedActivity.component?.className)

        // Confirm hides the dialog and stores the shown country, US here, which the @Before/@After
        // method later wipes.
        click(home.findViewById(R.id.btn_confirm))
        assertFalse("You are browsing the site of United States" in AppStarter.texts(home))
        assertTrue(CountryConfig.hasStoredCountry())
        assertEquals("US", CountryConfig.getCountryOrDefault())
    }

    @Test
    fun bottomTabsAndTheSearchBoxOpenTheirPages() {
        val home = openHome()
        // Each tab's click makes its fragment the current one. Only the category check also
        // asserts that home is hidden.
        click(home.findViewById(R.id.ll_category))
        assertSame(home.categoryFragment, home.currentFragment)
        assertTrue(home.categoryFragment!!.isVisible && !home.homeFragment!!.isVisible)
        click(home.findViewById(R.id.ll_me))
        assertSame(home.meFragment, home.currentFragment)
        click(home.findViewById(R.id.ll_bag))
        assertSame(home.getCartFragment(), home.currentFragment)
        click(home.findViewById(R.id.ll_home))
        assertTrue(home.homeFragment!!.isVisible)

        click(home.findViewById(R.id.search_entrance))
        assertEquals("com.renvovia.goods.search.view.SearchActivity", shadowOf(home.application).nextStartedActivity.component?.className)
        click(home.findViewById(R.id.iv_camera))
        assertEquals("com.renvovia.dynamic.image.search.activity.ImageCaptureActivity", shadowOf(home.application).nextStartedActivity.component?.className)
    }

    @Test
    fun aModulesClickOpensThePageItsLinkNames() {
        val home = openHome()
        // The category page opens as the site's web page while the native category switch (remote config) is off.
        for ((title, opened) in listOf(
            "Clothing" to listOf("CommonWebContainerActivity", "/category/11?openVessel=1"),
            "Straw Tote" to listOf("GoodsDetailActivity", "goods_id=1006"),
            "Help" to listOf("CommonWebContainerActivity", "/help-center/home"),
        )) {
            // The loop walks up from the title's text view to the first parent that has a click
            // listener, the view the module listens on.
            var view = find(home.window.decorView) { it is TextView && it.text.toString() == title }!!
            while (!view.hasOnClickListeners()) view = view.parent as View
            click(view)
            val started = shadowOf(home.application).nextStartedActivity
            // The extras become one map string, so the expected link part can be found in any of
            // their values.
            val extras = started.extras!!.keySet().associateWith { started.extras!!.get(it) }.toString()
            // The class name is matched by its end and the link by a substring, so neither the
            // package nor the full URL is fixed here.
            assertTrue("$title: $started $extras", started.component!!.className.endsWith(opened[0]) && opened[1] in extras)
        }
    }

    @Test
    fun previewShowsTheGivenPage() {
        // The bucketId picks the page shown; winter is one the test data holds.
        val preview = AppStarter.open("feature_home/new_home_preview?timestamp=1765843200000&bucketId=winter")
        val texts = AppStarter.texts(preview)
        assertTrue(texts.toString(), "Winter preview: coats arrive soon" in texts && "Winter Picks" in texts)
    }

    @Test
    fun previewOfAnUnknownPageShowsTheRefusalAndWithoutOneCloses() {
        val unknown = AppStarter.open("feature_home/new_home_preview?timestamp=1765843200000&bucketId=spring")
        // The refusal is matched as part of a longer text, since only its words about spring are
        // fixed here.
        assertTrue(AppStarter.texts(unknown).toString(), AppStarter.texts(unknown).any { "no home page spring" in it })

        // Without a bucketId the preview finishes at once instead of showing a page.
        val none = AppStarter.open("feature_home/new_home_preview?timestamp=1765843200000")
        assertTrue(none.isFinishing)
    }

    @Test
    fun launcherShowsItsAnimationFullScreen() {
        val launcher = Robolectric.buildActivity(NewStyleLauncherActivity::class.java).setup().get()
        idle(300)
        val animation = find(launcher.window.decorView) { it is LottieAnimationView }!!
        assertTrue(animation.isShown)
        // Full screen is checked as the animation matching the decor view's width.
        assertEquals(launcher.window.decorView.width, animation.width)
    }

    @Test
    fun anAnimatedModuleImageIsScaledToItsView() {
        val home = openHome()
        // The first shown image view whose tag is an ImageLoadListener is a module image, and its
        // listener is called here as a finished load would call it.
        val view = find(home.window.decorView) { it is ImageView && it.tag is ImageLoadListener && it.isShown } as ImageView
        // A 1x1 GIF of two frames.
        val gif = "47494638396101000100800000ffffff000000" + "21f904000a0000002c0000000001000100000202440100".repeat(2) + "3b"
        // The hex string is read two digits at a time into bytes, which ImageDecoder turns into a
        // drawable.
        val animated = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(gif.chunked(2).map { it.toInt(16).toByte() }.toByteArray())))
        (view.tag as ImageLoadListener).onSuccess(animated, "animated.gif", DrawableImageViewTarget(view), DataSource.REMOTE, false)
        idle(300)
        // By the end of the wait the listener has switched the view to MATRIX scaling.
        assertEquals(ImageView.ScaleType.MATRIX, view.scaleType)
    }

    @Test
    fun aViewsLoadHandsTheImageToTheRequestsImageCallback() {
        val home = openHome()
        val bitmaps = mutableListOf<Bitmap>()
        // The view gets a fixed 40 by 40 layout size and is never added to the screen.
        val view = ImageView(home).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        MultiDelegate.getInstance().loadImageIntoView(view, ImageRequest(GlideLoadParams().apply {
            imageView = view
            placeholderId = com.renvovia.theme.R.drawable.thm_place_holder
            progressCallback = object : ResourceCallback {
                override fun onBitmapLoaded(resource: Bitmap) {}
                override fun onClear() {}
            }
            imageCallback = object : ImageCallback {
                override fun onDrawable(drawable: Drawable?) {}
                override fun onBitmap(bitmap: Bitmap, transition: Any?) { bitmaps += bitmap }
            }
        }))
        // Waits up to 20 rounds of 200 ms, skipping each wait once a bitmap has come; exactly one
        // bitmap must arrive.
        for (i in 0 until 20) if (bitmaps.isEmpty()) idle(200)
        assertEquals(1, bitmaps.size)
    }

    /** A load that asks to skip the memory cache decodes its picture again, not taking the one in memory. */
    @Test
    fun aLoadThatSkipsTheMemoryCacheDecodesThePictureAgain() {
        val home = openHome()
        val bitmaps = mutableListOf<Bitmap>()
        val callback = object : ResourceCallback {
            override fun onBitmapLoaded(resource: Bitmap) { bitmaps += resource }
            override fun onClear() {}
        }
        // The push notification's picture is loaded so, each time anew.
        val url = ShopTestApplication.backend.baseUrl() + "img/push-picture.png"
        // loaded is the round's index, 0 then 1, so each round waits until the list has grown past
        // it.
        repeat(2) { loaded ->
            MultiDelegate.getInstance().loadImageWithProgress(home, url, 0, 0, callback)
            for (i in 0 until 20) if (bitmaps.size == loaded) idle(200)
        }
        assertEquals(2, bitmaps.size)
        // Two distinct bitmap objects show that the second load decoded the picture again instead
        // of reusing the first.
        assertNotSame(bitmaps[0], bitmaps[1])
    }

    private fun openHome(): NewBrandHomeActivity = AppStarter.open("feature_home/new_home_activity") as NewBrandHomeActivity

    private fun click(view: View) {
        view.performClick()
        // A second of idling after each click lets the page react before it is checked.
        idle(1000)
    }

    private fun idle(ms: Long) {
        // ms is split into 100 ms steps, so 1500 gives 15 steps, and a remainder below 100, as in
        // 150, is dropped.
        for (i in 0 until ms / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each step both moves the main looper's clock by 100 ms and sleeps 100 ms of real
            // time.
            Thread.sleep(100)
        }
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        // Depth-first, root first, returning the first view that passes the test. Unlike
        // GoodsScreens' search, it also looks inside hidden views.
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}
