/*
 * Runs the network diagnosis end to end from the settings screen against the test backend, then
 * checks the report copied to the clipboard. It also shows that a config with enable set to false
 * hides the settings row, while the diagnosis screen still opens and refuses to start. Both tests
 * depend on NetworkDiagnosisMgr.config, which lives on a shared object. The second test changes it
 * only inside try and restores it in finally.
 */
package com.renvovia.android.library.network.diagnosis

import android.content.ClipboardManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.renvovia.business.net.NetworkDiagnosisMgr
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSubscriptionManager
import util.DensityUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkDiagnosisTest {

    @Test
    fun theSettingsRowRunsEachCheckAgainstTheBackendAndCopiesTheReport() {
        // A phone with a SIM: its data subscription names the carrier.
        val app = RuntimeEnvironment.getApplication()
        val phone = app.getSystemService(TelephonyManager::class.java)
        // Data subscription 1 is mapped to this same manager, so a lookup through the default data
        // subscription finds the operator name set below.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone)
        shadowOf(phone).setNetworkOperatorName("Renvovia Mobile")

        val settings = AppStarter.open("feature_user/brand_setting_activity")
        // The remote config as the backend has it now (the start-up fetches it once a process,
        // and the tests of one run share one).
        DensityUtils.refresh()
        AppStarter.follow(settings)
        // The row opens the diagnosis screen, and follow returns that screen.
        settings.findViewById<View>(R.id.ll_network_diagnosis).performClick()
        val diagnosis = AppStarter.follow(settings)
        diagnosis.findViewById<View>(R.id.start_button).performClick()
        // follow also lets the diagnosis run, so the results are in place before the cards are
        // read.
        AppStarter.follow(diagnosis)

        // The cards in order: network, DNS, API, resources; a tap opens a card's details.
        val cards = diagnosis.findViewById<ViewGroup>(R.id.result_container)
        // Expanding each of the four cards puts its details into the view tree, where texts can
        // read them.
        for (i in 0 until 4) cards.getChildAt(i).findViewById<View>(R.id.header_container).performClick()
        val texts = AppStarter.texts(diagnosis)
        // Expects the carrier from the subscription above and two of two checks succeeding. On
        // failure the message lists every text shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("Renvovia Mobile", "2/2 succeeded")))
        assertTrue(texts.toString(), texts.any { it.endsWith("1/1 resolved") })
        // Exactly four texts begin with a 200 status.
        assertEquals(texts.toString(), 4, texts.count { it.startsWith("200 (") })

        diagnosis.findViewById<View>(R.id.copy_button).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        val report = JsonParser.parseString(clip).asJsonObject
        // The trigger is manual because the button started the diagnosis.
        assertEquals("manual", report["trigger"].asString)
        // The resolver over HTTPS (the backend's) answered the backend's host.
        val doh = report["dns"].asJsonObject["doh"].asJsonArray[0].asJsonObject["resolved"].asJsonArray[0].asJsonObject
        assertEquals("localhost", doh["host"].asString)
        // The backend runs on localhost, so the address it resolves to is a loopback one.
        assertTrue(clip, doh["ip"].asString.startsWith("127."))
        // At least one API check carries the server's Server-Timing values.
        assertTrue(clip, report["connectivity"].asJsonObject["api"].asJsonArray.any { it.asJsonObject.has("serverTiming") })
    }

    @Test
    fun aDiagnosisTurnedOffHidesTheRowAndIsRefusedOnTheScreen() {
        val settings = AppStarter.open("feature_user/brand_setting_activity")
        val config = NetworkDiagnosisMgr.config!!
        // copy keeps the rest of the config, so only the enable switch differs.
        NetworkDiagnosisMgr.config = config.copy(enable = false)
        try {
            // Routing to the settings again builds a fresh screen, which reads the changed config.
            val again = AppStarter.route(settings, "feature_user/brand_setting_activity")
            assertEquals(View.GONE, again.findViewById<View>(R.id.ll_network_diagnosis).visibility)
            // The link still opens the screen; its start is refused.
            val diagnosis = AppStarter.route(again, "feature_user/network_diagnosis_activity")
            diagnosis.findViewById<View>(R.id.start_button).performClick()
            AppStarter.follow(diagnosis)
            // A refused start shows -101 with "Unknown error" on the screen.
            assertEquals(listOf("Network diagnosis", "Diagnosis failed\n-101 Unknown error"), AppStarter.texts(diagnosis))
        } finally {
            NetworkDiagnosisMgr.config = config
        }
    }
}
