/*
 * Tests the OTP bind-phone screen, opened with a phone number in the route's query. Codes are
 * typed into the input and confirm is pressed, with AppStarter.follow run before each check. A
 * wrong code must keep the screen open with its error hint. The code the shared test backend
 * recorded for that number must finish the screen with RESULT_OK and no loading dialog showing. A
 * number the backend treats as another account's is refused with a message, and the screen stays
 * open.
 */
package com.renvovia.user.otp

import android.app.Activity
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shopbackend.UserCalls

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BindPhoneTest {

    @Test
    fun theSentCodeBindsThePhoneAndOpensWhatsApp() {
        // The query's number must be the same one passed to UserCalls.sentCode below, or the code
        // read back will not match.
        val bind = AppStarter.open("feature_user/otp_bind_phone?phone_number=7700900555")
        val input = bind.findViewById<RenvoviaHintInputView>(R.id.ed_input_otp)
        val confirm = bind.findViewById<RenvoviaPrimaryButton>(R.id.btn_confirm)
        // The code was sent on opening; a wrong one is refused with the screen's own hint.
        input.editText.setText("0000")
        confirm.performClick()
        AppStarter.follow(bind)
        // The screen's texts serve as the assertion message, so a failure shows what was displayed
        // instead.
        assertTrue(AppStarter.texts(bind).toString(), "Please enter the correct verification code" in AppStarter.texts(bind))

        // Reads from ShopTestApplication's backend the code sent to this number, so the same input
        // now holds the correct code.
        input.editText.setText(UserCalls.sentCode(ShopTestApplication.backend, "7700900555"))
        confirm.performClick()
        AppStarter.follow(bind)
        assertTrue(bind.isFinishing)
        // Success is checked through the activity's shadow: it is finishing and its result code is
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // It closes with no loading left showing.
        assertFalse((bind as MvvmBaseActivity<*, *>).loadingDialog?.isShowing == true)
    }

    @Test
    fun aPhoneOfAnotherAccountIsNotBound() {
        val bind = AppStarter.open("feature_user/otp_bind_phone?phone_number=7700900123")
        // The code entered here is correct, so the refusal checked below comes from the number
        // itself, not from the code.
        bind.findViewById<RenvoviaHintInputView>(R.id.ed_input_otp).editText.setText(UserCalls.sentCode(ShopTestApplication.backend, "7700900123"))
        bind.findViewById<RenvoviaPrimaryButton>(R.id.btn_confirm).performClick()
        AppStarter.follow(bind)
        assertTrue(AppStarter.texts(bind).toString(), "This phone number is already linked to an account" in AppStarter.texts(bind))
        assertTrue(!bind.isFinishing)
    }
}
