package com.renvovia.user.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import login.LoginCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import shopbackend.UserCalls

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {

    @Test
    fun emailAndOneTimeCodeSignIn() {
        val login = AppStarter.open("feature_user/login")
        val page = page(login)
        page.findViewById<View>(R.id.ed_account).findViewById<EditText>(R.id.ed_brand).setText("ana@example.com")
        page.findViewById<View>(R.id.cd_otp).performClick()
        AppStarter.follow(login)

        // A wrong code gets the backend's answer and leaves the user signed out.
        page.findViewById<EditText>(R.id.ed_otp).setText("0000")
        page.findViewById<View>(R.id.confirm_button).performClick()
        AppStarter.follow(login)
        assertEquals("The verification code is incorrect or has expired", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginCache.isLoggedIn())

        page.findViewById<EditText>(R.id.ed_otp).setText(UserCalls.sentCode(ShopTestApplication.backend, "ana@example.com"))
        page.findViewById<View>(R.id.confirm_button).performClick()
        AppStarter.follow(login)
        assertTrue(LoginCache.isLoggedIn())
        assertEquals("ana@example.com", LoginCache.getUserInfo()?.email)
        assertTrue(login.isFinishing)
    }

    /** The login fragment that the screen shows. */
    private fun page(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.fragments.first { it.isVisible }.requireView()
}
