package com.renvovia.base.test

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.renvovia.R
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.net.DomainManager
import com.renvovia.common.net.NetInitializer
import app.context.AppContext
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugScreensTest {

    /** Ten quick taps under the settings' list open the runtime info, whose tabs show the app's configs. */
    @Test
    fun tenQuickTapsInTheSettingsOpenTheRuntimeInfo() {
        val settings = AppStarter.open("feature_user/brand_setting_activity")
        val debug = settings.findViewById<View>(R.id.debug_info)
        // A pause of 666 ms or more starts the count again.
        repeat(9) { debug.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        Thread.sleep(700)
        repeat(9) { debug.performClick() }
        assertNull(shadowOf(settings.application).peekNextStartedActivity())
        debug.performClick()
        val info = AppStarter.follow(settings) as RuntimeInfoActivity
        info.binding.clTabLayout.getTabAt(2)!!.select()
        assertTrue(info.binding.userContent.text.toString(), "one.bee.img.error" in info.binding.userContent.text)
    }

    /** The environment switch stores the typed host for the next start, points the app's Retrofit at it and ends the process (here: refused, so the test JVM goes on). */
    @Test
    fun theEnvironmentSwitchPointsTheAppAtTheTypedHost() {
        val screen = AppStarter.follow(Robolectric.buildActivity(EnvironmentSwitchActivity::class.java).setup().get()) as EnvironmentSwitchActivity
        val url = "http://localhost:9/"
        val before = AppContext.currentDomain
        screen.wwwUrlInput.setText(url)
        try {
            val exit = AppStarter.exitStatusOf { screen.findViewById<View>(R.id.btn_www).performClick() }
            assertEquals(0, exit)
            assertEquals(url, NetInitializer.netHolder.retrofit.baseUrl().toString())
            assertEquals(url, AppCacheHelper.getStringPref(screen.application, "env_base_url", null))
            // The next start reads the stored host.
            AppContext.init()
            assertEquals(url, AppContext.baseUrl)
        } finally {
            // The app keeps its network client and preferences for the process: the next test's app gets the backend back.
            AppCacheHelper.getEditor(screen.application).remove("env_base_url").remove("current_env").commit()
            AppContext.currentDomain = before
            DomainManager.setLangApiDomain(before)
            NetInitializer.netHolder.retrofit = NetInitializer.netHolder.retrofitBuilder.baseUrl(before).build()
        }
    }

    /** An isolation environment chosen earlier in the process shows selected when the switch opens again. */
    @Test
    fun theEnvironmentSwitchShowsThePendingEnvironmentSelected() {
        EnvironmentSwitchActivity.pendingEnvItem = EnvironmentSwitchActivity.TestEnvItem().apply { name = "dev"; tag = "dev-1"; description = "" }
        try {
            val screen = AppStarter.follow(Robolectric.buildActivity(EnvironmentSwitchActivity::class.java).setup().get())
            assertEquals("dev(dev-1)\n", screen.findViewById<Spinner>(R.id.spinner).selectedItem.toString())
        } finally {
            EnvironmentSwitchActivity.pendingEnvItem = null
        }
    }

    /** The isolation list's answer refills the spinner, its first entry "none", instead of ending in a crash. */
    @Test
    fun theIsolationListTaskRefillsTheSpinner() {
        val screen = AppStarter.follow(Robolectric.buildActivity(EnvironmentSwitchActivity::class.java).setup().get()) as EnvironmentSwitchActivity
        val spinner = screen.findViewById<Spinner>(R.id.spinner)
        val answer = Response.Builder().request(Request.Builder().url("https://project-api.example/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body("{}".toResponseBody()).build()
        EnvConfigCallback(screen, spinner.adapter as ArrayAdapter<*>, spinner).onResponse(OkHttpClient().newCall(answer.request), answer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无()\n", spinner.adapter.getItem(0).toString())
    }

    /** The performance score shows the device's score; a RAM typed in and applied scores again. */
    @Test
    fun thePerformanceScoreScoresATypedRam() {
        // The score model is loaded by the start-up's tasks.
        AppStarter.launch()
        val screen = AppStarter.follow(Robolectric.buildActivity(PerfScoreTestActivity::class.java).setup().get())
        val score = { AppStarter.texts(screen).first { it.startsWith("Current Score: ") }.removePrefix("Current Score: ").toInt() }
        val before = score()
        try {
            val (ram, apply) = screen.findViewById<ViewGroup>(R.id.cl_content_container).touchables
            (ram as TextView).text = "12"
            apply.performClick()
            assertTrue("$before, ${score()}", score() > before)
        } finally {
            app.context.AppUtils.cachedRam = null
        }
    }
}
