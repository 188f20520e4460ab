/*
 * Checks the connect-WhatsApp screen through the primary button of its two-button bar. Pressed
 * with no number, it must show a prompt. After a number is typed, the same button must open
 * OtpBindPhoneActivity, whose texts include that number.
 */
package com.renvovia.user.whatsapp

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import com.renvovia.user.otp.OtpBindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConnectWhatsappTest {

    @Test
    fun aNumberIsAskedForThenVerified() {
        val connect = AppStarter.open("feature_user/connect_whatsapp")
        val button = connect.findViewById<RenvoviaTwoButton>(R.id.btn_two).primaryButton
        // The first press comes before any number is entered, so it must produce the prompt rather
        // than a new screen.
        button.performClick()
        assertTrue(AppStarter.texts(connect).toString(), "Please enter your phone number" in AppStarter.texts(connect))

        connect.findViewById<RenvoviaHintInputView>(R.id.ed_phone_number).editText.setText("7700900777")
        button.performClick()
        // follow returns the screen started by the second press; endsWith allows the shown text to
        // carry anything before the number.
        val bind = AppStarter.follow(connect)
        assertEquals(OtpBindPhoneActivity::class.java, bind.javaClass)
        assertTrue(AppStarter.texts(bind).toString(), AppStarter.texts(bind).any { it.endsWith("7700900777") })
    }
}
